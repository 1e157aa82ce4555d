/*
 * Lets players pose, move and edit armor stands through the /as command, and keeps their carry
 * state consistent through Bukkit events. onCommand finds the stand the player is looking at,
 * checks distance and WorldGuard build rights, then sends the request to one command method based
 * on the first argument. Carrying uses shared metadata: the player holds a "PickUpStand" flag, and
 * the stand holds the carrier's UUID plus its saved yaw, gravity and invulnerability. commandMove
 * sets this state, onMove reads it on every movement, and removeMetaData restores the stand and
 * clears the state on command, death, world change or quit.
 */
package me.rendara.commandstands;

import com.sk89q.worldedit.bukkit.BukkitAdapter;
import com.sk89q.worldedit.world.World;
import com.sk89q.worldguard.WorldGuard;
import com.sk89q.worldguard.bukkit.WorldGuardPlugin;
import com.sk89q.worldguard.protection.flags.Flags;
import com.sk89q.worldguard.protection.regions.RegionQuery;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerChangedWorldEvent;
import org.bukkit.event.player.PlayerFishEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.metadata.FixedMetadataValue;
import org.bukkit.metadata.MetadataValue;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.util.EulerAngle;

public class Main extends JavaPlugin implements Listener {

    /**
     * Read once when the plugin object is built, so every method here works with this one
     * configuration instance.
     */
    FileConfiguration config = this.getConfig();
    /**
     * Raw prefix with '&' color codes, set in onEnable; every message translates it again before
     * sending.
     */
    String configPrefix;

    public void onEnable(){
        Bukkit.getPluginManager().registerEvents(this, this);
        System.out.println("CommandStands loaded successfully!");

        // Set up the default chat prefix
        config.addDefault("prefix", "&9[&3Stands&9]&c ");
        // getString returns the config file's value when one is present, otherwise the default
        // added just above; every message method depends on this being set before use.
        configPrefix = config.getString("prefix");
    }

    public void onDisable(){
        System.out.println("Disabling this plugin works.");
    }

    // Handles moving an armor stand to the front the player if they move.
    @EventHandler
    public void onMove(PlayerMoveEvent e){
        // Fires on every position or head change, so the carried-stand lookup only runs for
        // players with the carry flag.
        Player player = e.getPlayer();
        if(player.hasMetadata("PickUpStand")){

            Entity carriedStand = Utils.findCarriedStand(player);

            if(carriedStand != null){
                // Direction is a unit vector that includes pitch; a player at (10, 64, 5) looking
                // level along +x puts the stand at (12, 65, 5). The copied Location also carries
                // the player's yaw and pitch, so the stand turns with the player, which is why
                // commandMove saves the stand's own yaw.
                Location twoInFront = player.getLocation().add(player.getLocation().getDirection().multiply(2)).add(0,1,0);
                carriedStand.teleport(twoInFront);
            }
        }
    }

    // Fixes the metadata if the player dies
    @EventHandler
    public void onPlayerDeath(PlayerDeathEvent e){
        Player player = e.getEntity();
        if(player.hasMetadata("PickUpStand")){

            ArmorStand carriedStand = Utils.findCarriedStand(player);

            if(carriedStand != null){
                // Restores the stand's saved yaw, gravity and invulnerability, and drops the carry
                // flag, so the dead player no longer drags the stand.
                removeMetaData(player, carriedStand);
            }
        }
    }

    // Clears all necessary metadata from a killed entity
    @EventHandler
    public void onEntityDeath(EntityDeathEvent e){
        Entity eventEntity = e.getEntity();
        if(eventEntity.hasMetadata("PickUpPlayer")){

            // Holds the carrier's UUID string, stored by commandMove; only the first value is
            // compared.
            List<MetadataValue> playerData = eventEntity.getMetadata("PickUpPlayer");

            // Only an online carrier is matched, and nothing is cleared when no online UUID
            // matches.
            for(Player player : getServer().getOnlinePlayers()){
                if(player.getUniqueId().toString().equals(playerData.get(0).asString())){
                    // Clears the player's flag so onMove stops searching for a stand that no
                    // longer exists.
                    player.removeMetadata("PickUpStand", this);
                    eventEntity.removeMetadata("PickUpPlayer", this);
                    eventEntity.removeMetadata("moveRotation", this);
                }
            }
        }
    }

    // Releases a carried armor stand when the player changes worlds
    @EventHandler
    public void onWorldChange(PlayerChangedWorldEvent e){
        Player player = e.getPlayer();
        if(player.hasMetadata("PickUpStand")){

            ArmorStand carriedStand = Utils.findCarriedStand(player);

            if(carriedStand != null) {
                // Dropping the stand here keeps it in its old world instead of trying to follow
                // the player across worlds.
                removeMetaData(player, carriedStand);
            }
        }
    }

    // Fixes metadata for the logging out player
    @EventHandler
    public void onQuit(PlayerQuitEvent e){
        Player player = e.getPlayer();
        if(player.hasMetadata("PickUpStand")){

            ArmorStand carriedStand = Utils.findCarriedStand(player);

            if (carriedStand != null) {
                // Without this the stand would stay gravity-less and invulnerable, and keep its
                // carrier UUID after the player is gone.
                removeMetaData(player, carriedStand);
            }
        }
    }

    // Prevent fishing from stealing entities that are being moved
    @EventHandler
    public void onFishingEvent(PlayerFishEvent e){
        Player player = e.getPlayer();
        // Any exception in these checks ends the handler without cancelling, including when
        // getCaught() gives no entity.
        try{
            // A stand that someone is carrying can't be hooked away by another player's rod.
            if(e.getCaught().hasMetadata("PickUpPlayer")) {
                player.sendMessage(ChatColor.translateAlternateColorCodes('&', configPrefix) + ChatColor.DARK_RED + "Someone is moving that armorstand!!");
                e.setCancelled(true);
            } else {
                RegionQuery query = WorldGuard.getInstance().getPlatform().getRegionContainer().createQuery();
                com.sk89q.worldedit.util.Location loc = BukkitAdapter.adapt(e.getCaught().getLocation());
                World world = BukkitAdapter.adapt(e.getCaught().getWorld());

                // Players with a WorldGuard bypass in this world skip the region test; everyone
                // else needs the BUILD flag at the caught entity's location.
                if (!WorldGuard.getInstance().getPlatform().getSessionManager().hasBypass(WorldGuardPlugin.inst().wrapPlayer(player), world)) {
                    if (!query.testState(loc, WorldGuardPlugin.inst().wrapPlayer(player), Flags.BUILD)) {
                        player.sendMessage(ChatColor.translateAlternateColorCodes('&', configPrefix) + ChatColor.DARK_RED + "You cannot interact with that here!");
                        e.setCancelled(true);
                    }
                }
            }
        } catch(Exception ignored){}
    }

    // The help screens for the plugin
    public void commandHelp(Player player, String[] argsInfo){
        // Page 1 of the help menu
        if(argsInfo.length == 1 || argsInfo[1].equalsIgnoreCase("1")) {
            // argsInfo is the full argument array with "help" at index 0, so the page number is
            // read from index 1.
            player.sendMessage(ChatColor.DARK_AQUA + "------ " + ChatColor.translateAlternateColorCodes('&', configPrefix) + ChatColor.DARK_AQUA + " --- Page 1/3 ---");
            player.sendMessage(ChatColor.DARK_AQUA + "/as <arms|plate|small|gravity|visible> <true|false>");
            player.sendMessage(ChatColor.BLUE + "Example: /as arms true; /as gravity false");
            player.sendMessage(ChatColor.DARK_AQUA + "/as <(right|left)(arm|leg)|head|body> <x|y|z> <degree>");
            player.sendMessage(ChatColor.BLUE + "Example: /as rightarm x 360; /as leftleg z 56; /as head x 7");
            player.sendMessage(ChatColor.DARK_AQUA + "/as rotate <degree> " + ChatColor.BLUE + "- Rotates the entire armor stand.");
            player.sendMessage(ChatColor.DARK_AQUA + "/as center " + ChatColor.BLUE + "- Centers the armor stand on the block it's on.");
        }
        // Page 2 of the help menu
        else if(argsInfo[1].equalsIgnoreCase("2")){
            player.sendMessage(ChatColor.DARK_AQUA + "------ " + ChatColor.translateAlternateColorCodes('&', configPrefix) + ChatColor.DARK_AQUA + " --- Page 2/3 ---");
            player.sendMessage(ChatColor.DARK_AQUA + "/as reset " + ChatColor.BLUE + "- Resets all position data of an armor stand.");
            player.sendMessage(ChatColor.DARK_AQUA + "/as move " + ChatColor.BLUE + "- Picks-up an armor stand, moving it around.");
            player.sendMessage(ChatColor.DARK_AQUA + "/as <shift|set> <x|y|z> <number> " + ChatColor.BLUE + "- Shift/Set an armor stand's position.");
            player.sendMessage(ChatColor.BLUE + "Example: /as shift x 0.69302; /as set y 1; Precision accuracy!");
            player.sendMessage(ChatColor.DARK_AQUA + "/as name [<text>] " + ChatColor.BLUE + "- Leave [<text>] blank to remove the name.");
        }
        // Page 3 of the help menu
        else if(argsInfo[1].equalsIgnoreCase("3")){
            player.sendMessage(ChatColor.DARK_AQUA + "------ " + ChatColor.translateAlternateColorCodes('&', configPrefix) + ChatColor.DARK_AQUA + " --- Page 3/3 ---");
            player.sendMessage(ChatColor.DARK_AQUA + "/as offhand " + ChatColor.BLUE + "- Sets/takes an armour stand's offhand item.");
            player.sendMessage(ChatColor.DARK_AQUA + "/as hat " + ChatColor.BLUE + "- Sets helmet slot to held item.");
            player.sendMessage(ChatColor.DARK_AQUA + "/as info " + ChatColor.BLUE + "- Displays body part rotation info.");
        } else {
            player.sendMessage(ChatColor.translateAlternateColorCodes('&', configPrefix) + ChatColor.DARK_RED + "Please specify an index between 1 and 3.");
        }
    }

    /**
     * Prints a header and then one line per body part through Utils.getRotationInfo, always in the
     * order head, body, arms, legs.
     */
    public void commandInfo(Player player, ArmorStand targetEntity){
        player.sendMessage(ChatColor.DARK_AQUA + "------ " + ChatColor.translateAlternateColorCodes('&', configPrefix) + ChatColor.DARK_AQUA + " ------");
        Utils.getRotationInfo(player, "Head", targetEntity.getHeadPose());
        Utils.getRotationInfo(player,"Body", targetEntity.getBodyPose());
        Utils.getRotationInfo(player,"RightArm", targetEntity.getRightArmPose());
        Utils.getRotationInfo(player,"LeftArm", targetEntity.getLeftArmPose());
        Utils.getRotationInfo(player,"RightLeg", targetEntity.getRightLegPose());
        Utils.getRotationInfo(player,"LeftLeg", targetEntity.getLeftLegPose());
    }

    /**
     * Expects argsInfo as [shift|set, axis, number], already checked by onCommand. "set" first
     * floors all three coordinates and then adds the number to one axis, so "set y 1" on a stand
     * at (10.3, 64.7, 5.9) moves it to (10, 65, 5).
     */
    public void commandShift(Player player, ArmorStand targetEntity, String[] argsInfo){
        Location entityLocation = targetEntity.getLocation();

        // If called with /as set <coordinate> <number>, then it floors the entities location.
        if(argsInfo[0].equalsIgnoreCase("set")){
            entityLocation.setX(Math.floor(entityLocation.getX()));
            entityLocation.setY(Math.floor(entityLocation.getY()));
            entityLocation.setZ(Math.floor(entityLocation.getZ()));
        }

        try{
            // Shift by whatever coordinate is given in the second entry of the args array
            switch(argsInfo[1]) {
                case "x":
                    entityLocation.add(Double.parseDouble(argsInfo[2]), 0, 0);
                    break;
                case "y":
                    entityLocation.add(0, Double.parseDouble(argsInfo[2]), 0);
                    break;
                case "z":
                    entityLocation.add(0, 0, Double.parseDouble(argsInfo[2]));
                    break;
            }
        } catch (NumberFormatException ignored){
        }
        // getLocation includes yaw and pitch, so the stand keeps its facing.
        targetEntity.teleport(entityLocation);
    }

    /**
     * Flooring puts the stand on the block's lower corner and its floor, and adding just under
     * half centers it: x 10.8 becomes 10.4999999999, and x -3.2 floors to -4 and becomes
     * -3.5000000001.
     */
    public void commandCenter(Player player, ArmorStand targetEntity){
        Location entityLocation = targetEntity.getLocation();

        // Floors the x, y, and z variables
        entityLocation.setX(Math.floor(entityLocation.getX()));
        entityLocation.setY(Math.floor(entityLocation.getY()));
        entityLocation.setZ(Math.floor(entityLocation.getZ()));

        entityLocation.add(0.4999999999, 0, 0.4999999999); // Centers on block
        targetEntity.teleport(entityLocation);
    }

    /**
     * Zeros the facing and all six body part poses and shows the arms; size, gravity, base plate,
     * visibility and name are left as they are.
     */
    public void commandReset(Player player, ArmorStand targetEntity){
        Location entityLocation = targetEntity.getLocation();

        entityLocation.setPitch(0);
        entityLocation.setYaw(0);

        targetEntity.setArms(true);
        targetEntity.setHeadPose(EulerAngle.ZERO);
        targetEntity.setBodyPose(EulerAngle.ZERO);
        targetEntity.setRightArmPose(EulerAngle.ZERO);
        targetEntity.setLeftArmPose(EulerAngle.ZERO);
        targetEntity.setRightLegPose(EulerAngle.ZERO);
        targetEntity.setLeftLegPose(EulerAngle.ZERO);

        targetEntity.teleport(entityLocation);
    }

    /**
     * The parsed value replaces the current yaw instead of adding to it; text that is not a number
     * leaves the facing unchanged, but the stand is still teleported in place.
     */
    public void commandRotate(Player player, ArmorStand targetEntity, String[] argsInfo){
        Location entityLocation = targetEntity.getLocation();
        try {
            entityLocation.setYaw(Float.parseFloat(argsInfo[1]));
        } catch(NumberFormatException ignored){}
        targetEntity.teleport(entityLocation);
    }

    // Handles rotating all the different parts of and armor stand
    public void commandRotateParts(Player player, ArmorStand targetEntity, String[] argsInfo){
        try{
            Double modifyValue = Double.parseDouble(argsInfo[2]);
            if(argsInfo[0].toLowerCase().contains("arm")) {
                if (argsInfo[0].toLowerCase().contains("right")) {
                    targetEntity.setRightArmPose(Utils.modifyStand(targetEntity.getRightArmPose(), modifyValue, argsInfo[1]));
                }
                if (argsInfo[0].toLowerCase().contains("left")) {
                    targetEntity.setLeftArmPose(Utils.modifyStand(targetEntity.getLeftArmPose(), modifyValue, argsInfo[1]));
                }
            }
            if(argsInfo[0].toLowerCase().contains("leg")) {
                if (argsInfo[0].toLowerCase().contains("right")) {
                    targetEntity.setRightLegPose(Utils.modifyStand(targetEntity.getRightLegPose(), modifyValue, argsInfo[1]));
                }
                if (argsInfo[0].toLowerCase().contains("left")) {
                    targetEntity.setLeftLegPose(Utils.modifyStand(targetEntity.getLeftLegPose(), modifyValue, argsInfo[1]));
                }
            }
            if(argsInfo[0].toLowerCase().contains("head")){
                targetEntity.setHeadPose(Utils.modifyStand(targetEntity.getHeadPose(), modifyValue, argsInfo[1]));
            }
            if(argsInfo[0].toLowerCase().contains("body")){
                targetEntity.setBodyPose(Utils.modifyStand(targetEntity.getBodyPose(), modifyValue, argsInfo[1]));
            }
        } catch(NumberFormatException ignored){}
    }

    // Handles visual property toggles
    public void commandToggles(Player player, ArmorStand targetEntity, String[] argsInfo){
        Boolean bolVal = Boolean.parseBoolean(argsInfo[1]);

        if(argsInfo[0].toLowerCase().contains("arm")){
            targetEntity.setArms(bolVal);
        }
        if(argsInfo[0].toLowerCase().contains("small") || argsInfo[0].toLowerCase().contains("size")){
            targetEntity.setSmall(bolVal);
        }
        if(argsInfo[0].toLowerCase().contains("base") || argsInfo[0].toLowerCase().contains("plate")){
            targetEntity.setBasePlate(bolVal);
        }
        if(argsInfo[0].toLowerCase().contains("grav")){
            targetEntity.setGravity(bolVal);
        }
        if(argsInfo[0].toLowerCase().contains("visible")){
            targetEntity.setVisible(bolVal);
        }
    }

    /**
     * A bare "/as name" only hides the name and leaves the old text on the entity. "/as name &aBob
     * the stand" joins the words with spaces and turns the '&' codes into colors.
     */
    public void commandName(Player player, ArmorStand targetEntity, String[] argsInfo){
        // If no name is given, disable name display
        if(argsInfo.length == 1){
            targetEntity.setCustomNameVisible(false);
        } else {
            targetEntity.setCustomNameVisible(true);
            // copyOfRange skips index 0, which is the "name" subcommand itself.
            targetEntity.setCustomName(ChatColor.translateAlternateColorCodes('&', String.join(" ", Arrays.copyOfRange(argsInfo, 1, argsInfo.length))));
        }
    }

    // Handles moving items on an armorstands head
    public void commandHat(Player player, ArmorStand targetEntity){
        // An empty slot takes the player's main-hand item. A filled slot gives its item back to
        // the player and keeps only what does not fit in their inventory.
        if(targetEntity.getHelmet().getType() == Material.AIR){
            ItemStack itemInMainHand = player.getInventory().getItemInMainHand();
            player.getInventory().setItemInMainHand(null);
            targetEntity.setHelmet(itemInMainHand);
        } else {
            // Put it in their inventory
            HashMap<Integer, ItemStack> notAdded = player.getInventory().addItem(targetEntity.getHelmet());

            // addItem maps each argument's index to what did not fit. When everything fits, key 0
            // is absent and get returns null, which empties the helmet slot.
            targetEntity.setHelmet(notAdded.get(0));
        }
    }

    // Holdables
    public void commandOffHand(Player player, ArmorStand targetEntity){
        // Works the same way as commandHat but on the stand's off-hand equipment slot.
        if(targetEntity.getEquipment().getItemInOffHand().getType() == Material.AIR){
            ItemStack itemInMainHand = player.getInventory().getItemInMainHand();
            player.getInventory().setItemInMainHand(null);
            targetEntity.getEquipment().setItemInOffHand(itemInMainHand);
        } else {
            HashMap<Integer, ItemStack> notAdded = player.getInventory().addItem(targetEntity.getEquipment().getItemInOffHand());
            // A null from get(0) clears the off hand once the whole item has gone back to the
            // player.
            targetEntity.getEquipment().setItemInOffHand(notAdded.get(0));
        }
    }

    // Handles freely moving around an armor stand
    public void commandMove(Player player, ArmorStand targetEntity){
        // Check if Player is already moving an armour stand
        if (!player.hasMetadata("PickUpStand")) {
            // Only the key's presence is checked anywhere, and onMove uses it to decide whether to
            // move a stand.
            player.setMetadata("PickUpStand", new FixedMetadataValue(this, "commandStands"));
            // Saves both so removeMetaData can put them back when the stand is dropped.
            targetEntity.setMetadata("moveGravity", new FixedMetadataValue(this, targetEntity.hasGravity()));
            targetEntity.setMetadata("moveInvulnerable", new FixedMetadataValue(this, targetEntity.isInvulnerable()));
            // With gravity off the stand stays where onMove places it, in mid-air.
            targetEntity.setGravity(false);
            targetEntity.setInvulnerable(true);
            // The carrier's UUID string; the move toggle and onEntityDeath compare against it.
            targetEntity.setMetadata("PickUpPlayer", new FixedMetadataValue(this, player.getUniqueId().toString()));
            // Saved because onMove overwrites the stand's yaw with the player's; removeMetaData
            // puts it back.
            targetEntity.setMetadata("moveRotation", new FixedMetadataValue(this, targetEntity.getLocation().getYaw()));
        }
    }

    // Handles removing metadata between move command and normal entity operations
    public void removeMetaData(Player player, ArmorStand targetEntity){
        // Set known data
        List<MetadataValue> rotationData = targetEntity.getMetadata("moveRotation");
        Float oldYaw = rotationData.get(0).asFloat();
        Location newLocation = targetEntity.getLocation();

        // Assign the old yaw
        newLocation.setYaw(oldYaw);
        // Teleports in place just to put the stand's own facing back after it followed the
        // player's view.
        targetEntity.teleport(newLocation);
        targetEntity.setGravity(targetEntity.getMetadata("moveGravity").get(0).asBoolean());
        targetEntity.setInvulnerable(targetEntity.getMetadata("moveInvulnerable").get(0).asBoolean());

        // Remove pick-up metadata
        player.removeMetadata("PickUpStand", this);
        targetEntity.removeMetadata("PickUpPlayer", this);
        targetEntity.removeMetadata("moveRotation", this);
        targetEntity.removeMetadata("moveGravity", this);
        targetEntity.removeMetadata("moveInvulnerable", this);
    }

    // Where the magic happens
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {

        // Main command "/as" command logic
        if (label.equalsIgnoreCase("as")) {
            // Console warning
            if (!(sender instanceof Player)) {
                sender.sendMessage(ChatColor.translateAlternateColorCodes('&', configPrefix) + ChatColor.DARK_RED + "This command can only be used by players.");
                return true;
            }

            // Runs an empty /as as a /as help command
            if (args.length == 0) {
                Player player = (Player) sender;
                // Reissues the command so it comes back here with ["help"] and shows page 1.
                player.performCommand("as help");
                return true;
            }

            // Enter the help menu outside the targeting section
            if (args[0].equalsIgnoreCase("help")) {
                commandHelp((Player) sender, args);
                return true;
            }

            Player player = (Player) sender;
            // Anything other than an armor stand, including no target at all, fails the instanceof
            // check below.
            Entity firstTarget = Utils.getTarget(player);

            // Check first entity hit in the player look vector for an armor stand
            if (!(firstTarget instanceof ArmorStand)) {
                sender.sendMessage(ChatColor.translateAlternateColorCodes('&', configPrefix) + ChatColor.DARK_RED + "You must be looking at an Armor Stand!");
                return true;
            }

            // The player must be near the armor stand
            if(!Utils.withinDistance(player, (ArmorStand) firstTarget)){
                sender.sendMessage(ChatColor.translateAlternateColorCodes('&', configPrefix) + ChatColor.DARK_RED + "You must be within 3 blocks of an Armor Stand!");
                return true;
            }

            // The same WorldGuard test as in onFishingEvent: players without bypass need the BUILD
            // flag at the stand's location.
            RegionQuery query = WorldGuard.getInstance().getPlatform().getRegionContainer().createQuery();
            com.sk89q.worldedit.util.Location loc = BukkitAdapter.adapt(firstTarget.getLocation());
            World world = BukkitAdapter.adapt(firstTarget.getWorld());

            if (!WorldGuard.getInstance().getPlatform().getSessionManager().hasBypass(WorldGuardPlugin.inst().wrapPlayer(player), world)) {
                if (!query.testState(loc, WorldGuardPlugin.inst().wrapPlayer(player), Flags.BUILD)) {
                    sender.sendMessage(ChatColor.translateAlternateColorCodes('&', configPrefix) + ChatColor.DARK_RED + "You cannot interact with that here!");
                    return true;
                }
            }

            // The isinstance check proves that targetEntity can (and is) an ArmorStand
            ArmorStand targetEntity = (ArmorStand) firstTarget;

            // Displays info about all body parts of the target armor stand
            if (args[0].equalsIgnoreCase("info")) {
                commandInfo(player, targetEntity);
                return true;
            }

            // Shifting and the shift requirements
            if (args[0].equalsIgnoreCase("shift") || args[0].equalsIgnoreCase("set")) {
                // Shift and set need three arguments: subcommand, axis and number.
                if (args.length <= 2) {
                    sender.sendMessage(ChatColor.translateAlternateColorCodes('&', configPrefix) + ChatColor.DARK_RED + "Please supply a coordinate and a number!");
                    sender.sendMessage(ChatColor.DARK_AQUA + "/as <shift|set> <x|y|z> <number> " + ChatColor.BLUE + "- Shift/Set an armor stand's position.");
                    return true;
                }

                try {
                    // Written as a negated <= so NaN, which fails every comparison, is also
                    // rejected; "2" is refused and "-1.5" is accepted.
                    if(!(Math.abs(Double.parseDouble(args[2])) <= 1.5)){
                        sender.sendMessage(ChatColor.translateAlternateColorCodes('&', configPrefix) + ChatColor.DARK_RED + "You cannot shift an armor stand's position more than 1.5 blocks.");
                        return true;
                    }
                } catch (NumberFormatException e) {
                    sender.sendMessage(ChatColor.translateAlternateColorCodes('&', configPrefix) + ChatColor.DARK_RED + "Please supply a coordinate and a number!");
                    return true;
                }

                commandShift(player, targetEntity, args);
                return true;
            }

            // Centers the armor stand on a given block
            if (args[0].equalsIgnoreCase("center")) {
                commandCenter(player, targetEntity);
                return true;
            }

            // Rotate the entire armor stand
            if (args[0].equalsIgnoreCase("rotate")) {
                // commandRotate reads index 1, so a bare "/as rotate" has to stop here.
                if (args.length < 2) {
                    sender.sendMessage(ChatColor.translateAlternateColorCodes('&', configPrefix) + ChatColor.DARK_RED + "Please supply a rotation amount! (in radians)");
                    return true;
                }

                commandRotate(player, targetEntity, args);
                return true;
            }

            // Resetting the armor stand to all 0's
            if (args[0].equalsIgnoreCase("reset")) {
                commandReset(player, targetEntity);
                return true;
            }

            // Rotate all the parts that need rotation in 3 dimensions
            if (args.length >= 2) {
                // The axis test ignores case, but the original text is passed on to
                // Utils.modifyStand unchanged.
                if (args[1].equalsIgnoreCase("x") || args[1].equalsIgnoreCase("y") || args[1].equalsIgnoreCase("z")) {
                    commandRotateParts(player, targetEntity, args);
                    return true;
                }

                // Toggleable options that only require a boolean
                if ((args[1].equalsIgnoreCase("false")) || (args[1].equalsIgnoreCase("true"))) {
                    commandToggles(player, targetEntity, args);
                    return true;
                }
            }

            // Sets the name of the armor stand
            if (args[0].equalsIgnoreCase("name")) {
                commandName(player, targetEntity, args);
                return true;
            }

            // Takes/sets the held item as a "hat" on the armor stand and vice versa
            if (args[0].equalsIgnoreCase("hat") || args[0].equalsIgnoreCase("helm")) {
                commandHat(player, targetEntity);
                return true;
            }

            // Does the same as /as hat but instead sets the item in the offhand
            if (args[0].equalsIgnoreCase("off") || args[0].equalsIgnoreCase("offhand")) {
                commandOffHand(player, targetEntity);
                return true;
            }

            // Move an armor stand freely with mouse look
            if (args[0].equalsIgnoreCase("move")) {
                // "/as move" toggles carrying: a free stand is picked up, the carrier's own stand
                // is dropped, and anyone else is refused.
                if (!targetEntity.hasMetadata("PickUpPlayer")) {

                    commandMove(player, targetEntity);
                    return true;

                } else {

                    List<MetadataValue> pickupID = targetEntity.getMetadata("PickUpPlayer");

                    if (player.getUniqueId().toString().equals(pickupID.get(0).asString())) {

                        removeMetaData(player, targetEntity);
                        return true;

                    } else {

                        sender.sendMessage(ChatColor.translateAlternateColorCodes('&', configPrefix) +ChatColor.DARK_RED + "Someone else is moving that armorstand!");
                        return true;
                    }
                }
            }

            // Error handling for metadata
            if(args[0].equalsIgnoreCase("metaclear") && player.hasMetadata("PickUpStand")){
                // Only the player's flag is cleared here.
                player.removeMetadata("PickUpStand", this);
                return true;
            }
        }
        return false;
    }
}
