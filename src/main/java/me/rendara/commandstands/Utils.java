package me.rendara.commandstands;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.util.EulerAngle;
import org.bukkit.util.RayTraceResult;

public class Utils {

    // Returns the first entity hit along the player's look, or null
    public static Entity getTarget(Player player){
        Location eye = player.getEyeLocation();
        // The range reaches past 3 blocks so that a farther stand gets its own message.
        RayTraceResult result = player.getWorld().rayTraceEntities(eye, eye.getDirection(), 10, entity -> entity != player);
        return result == null ? null : result.getHitEntity();
    }

    public static boolean withinDistance(Player player, ArmorStand stand){
        return player.getLocation().distance(stand.getLocation()) <= 3;
    }

    // Finds the armor stand carried by the player, in any world
    public static ArmorStand findCarriedStand(Player player){
        for(World world : Bukkit.getWorlds()){
            for(ArmorStand stand : world.getEntitiesByClass(ArmorStand.class)){
                if(stand.hasMetadata("PickUpPlayer") && stand.getMetadata("PickUpPlayer").get(0).asString().equals(player.getUniqueId().toString())){
                    return stand;
                }
            }
        }
        return null;
    }

    // Sets one axis of the pose to the given degrees
    public static EulerAngle modifyStand(EulerAngle pose, Double degrees, String axis){
        switch(axis.toLowerCase()){
            case "x":
                return pose.setX(Math.toRadians(degrees));
            case "y":
                return pose.setY(Math.toRadians(degrees));
            case "z":
                return pose.setZ(Math.toRadians(degrees));
        }
        return pose;
    }

    public static void getRotationInfo(Player player, String part, EulerAngle pose){
        // Degrees, rounded to two places, as /as <part> <axis> <degree> takes them
        player.sendMessage(ChatColor.DARK_AQUA + part + ": " + ChatColor.BLUE + "x " + Math.round(Math.toDegrees(pose.getX()) * 100) / 100.0
                + ", y " + Math.round(Math.toDegrees(pose.getY()) * 100) / 100.0 + ", z " + Math.round(Math.toDegrees(pose.getZ()) * 100) / 100.0);
    }
}
