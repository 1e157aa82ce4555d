/*
 * Drives the plugin end to end through simplified Bukkit and WorldGuard classes. Each test gets a
 * fresh temp plugins folder and a new Server installed as Bukkit's. It then loads and enables the
 * plugin and adds the player Steve and one armor stand. Tests type commands and check the stand's
 * location, poses, flags and items, or the last text a player received. Carrying is tracked
 * through three metadata keys and through events fired by hand on the plugin manager. Standard
 * output is captured so the plugin's console lines can be read, and it is restored after each
 * test.
 */
package me.rendara.commandstands;

import static org.junit.jupiter.api.Assertions.*;

import com.sk89q.worldedit.bukkit.BukkitAdapter;
import com.sk89q.worldguard.WorldGuard;
import com.sk89q.worldguard.bukkit.WorldGuardPlugin;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerChangedWorldEvent;
import org.bukkit.event.player.PlayerFishEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.util.EulerAngle;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

// The stand-in server loads the plugin from plugin.yml; Steve at (0, 64, 0) looks east at a stand at (2, 64, 0)
class MainTest {
    /**
     * JUnit makes a new empty folder for each test, and the Server uses it as its plugins folder,
     * so a config.yml written there is read on the next load.
     */
    @TempDir
    File plugins;
    /**
     * Gathers everything printed to standard output, the plugin's console lines included, for the
     * load and disable checks.
     */
    final ByteArrayOutputStream out = new ByteArrayOutputStream();
    final PrintStream console = System.out;
    Server server;
    Player steve;
    ArmorStand stand;

    @BeforeEach
    void load() throws Exception {
        // Autoflush pushes each println into the buffer at once, so out.toString() is current when
        // a test reads it.
        System.setOut(new PrintStream(out, true));
        server = new Server(plugins);
        // Set before loadPlugin so that Bukkit's static calls during onEnable reach this server
        // and not the previous test's.
        Bukkit.setServer(server);
        server.loadPlugin();
        // Yaw -90 gives direction (1, 0, 0) in Location.getDirection, so Steve faces the stand two
        // blocks along +x.
        steve = server.join("Steve", new Location(server.getWorld("world"), 0, 64, 0, -90, 0));
        // The starting yaw of 30 lets the move tests tell a restored yaw from a carried one.
        stand = new ArmorStand(new Location(server.getWorld("world"), 2, 64, 0, 30, 0));
    }

    @AfterEach
    void restore() { System.setOut(console); }

    /**
     * If the command sent nothing, this returns an older message, or throws
     * IndexOutOfBoundsException when there is none.
     */
    String lastSaid(Player player, String command) {
        player.performCommand(command);
        return player.getReceived().get(player.getReceived().size() - 1);
    }

    /**
     * PlayerMoveEvent is fired by hand after the teleport so the plugin's move listener can carry
     * a held stand to the new spot.
     */
    void move(Player player, double x, double y, double z, float yaw) {
        player.teleport(new Location(player.getWorld(), x, y, z, yaw, 0));
        server.getPluginManager().callEvent(new PlayerMoveEvent(player));
    }

    /**
     * Makes a one-block region at the stand whose only member is the given player, so RegionQuery
     * denies BUILD there to everyone else. The region outlives the test in the static WorldGuard.
     * It stops matching because each new Server makes new World objects, which compare by
     * identity.
     */
    void region(Player member) {
        WorldGuard.getInstance().getPlatform().getRegionContainer().addRegion(BukkitAdapter.adapt(stand.getLocation()),
                BukkitAdapter.adapt(stand.getLocation()), member.getUniqueId());
    }

    /**
     * Released means all three carrying keys are gone: PickUpStand from the player, PickUpPlayer
     * and moveRotation from the stand.
     */
    void assertReleased() {
        assertFalse(steve.hasMetadata("PickUpStand") || stand.hasMetadata("PickUpPlayer") || stand.hasMetadata("moveRotation"));
    }

    @Test
    void loadsWithDefaultPrefixAndDisables() {
        assertTrue(out.toString().contains("CommandStands loaded successfully!"));
        // Help has pages 1 to 3, so 9 is refused; with no config the prefix is [Stands].
        assertEquals("[Stands] Please specify an index between 1 and 3.", lastSaid(steve, "as help 9"));
        server.disablePlugin();
        assertTrue(out.toString().contains("Disabling this plugin works."));
    }

    @Test
    void prefixFromConfigReplacesDefault() throws Exception {
        // The file is written before the second load so the new plugin reads it.
        File config = new File(plugins, "CommandStands/config.yml");
        config.getParentFile().mkdirs();
        Files.writeString(config.toPath(), "prefix: '&a<Mine> '\n");
        // Builds a new server, plugin, Steve and stand, replacing those made by @BeforeEach.
        load();
        assertEquals("<Mine> Please specify an index between 1 and 3.", lastSaid(steve, "as help 9"));
    }

    @Test
    void helpPages() {
        steve.performCommand("as");
        assertTrue(steve.getReceived().get(0).endsWith("Page 1/3 ---"));
        assertTrue(lastSaid(steve, "as help 2").startsWith("/as name"));
        assertTrue(lastSaid(steve, "as help 3").startsWith("/as info"));
    }

    @Test
    void guardsConsoleNothingInSightAndDistance() {
        List<String> said = new ArrayList<>();
        // A method reference can serve as the console because CommandSender has the single method
        // sendMessage.
        server.dispatchCommand(said::add, "as info");
        assertTrue(said.get(0).endsWith("This command can only be used by players."));
        // Yaw 90 points along -x, away from the stand, so the ray finds no entity.
        steve.teleport(new Location(steve.getWorld(), 0, 64, 0, 90, 0));
        assertEquals("[Stands] You must be looking at an Armor Stand!", lastSaid(steve, "as info"));
        // From x -1.1 the stand at x 2 is 3.1 blocks from Steve's feet. That is over the 3-block
        // limit but inside the 10-block ray, so the distance message is the one given.
        steve.teleport(new Location(steve.getWorld(), -1.1, 64, 0, -90, 0));
        assertEquals("[Stands] You must be within 3 blocks of an Armor Stand!", lastSaid(steve, "as info"));
    }

    @Test
    void regionRefusesNonMembersUnlessBypassed() {
        // Alex is the only member, so BUILD is denied to Steve at (2, 64, 0).
        region(server.join("Alex", new Location(steve.getWorld(), 0, 64, 1, -90, 0)));
        assertEquals("[Stands] You cannot interact with that here!", lastSaid(steve, "as arms true"));
        assertFalse(stand.hasArms());
        // The bypass matches later because LocalPlayer compares by UUID and WorldEdit's World
        // wraps the same Bukkit World object.
        WorldGuard.getInstance().getPlatform().getSessionManager().addBypass(WorldGuardPlugin.inst().wrapPlayer(steve), BukkitAdapter.adapt(steve.getWorld()));
        steve.performCommand("as arms true");
        assertTrue(stand.hasArms());
    }

    @Test
    void infoShowsSixPartsInDegrees() {
        steve.performCommand("as head x 45");
        steve.performCommand("as info");
        // Seven messages in all: the six part lines sit at indexes 1 to 6, after one earlier
        // message.
        assertEquals(7, steve.getReceived().size());
        // 45 degrees go to radians on the stand and back, rounded to two places, giving 45.0.
        assertEquals("Head: x 45.0, y 0.0, z 0.0", steve.getReceived().get(1));
        assertTrue(steve.getReceived().get(6).startsWith("LeftLeg: "));
    }

    @Test
    void shiftAndSet() {
        stand.teleport(new Location(steve.getWorld(), 2.2, 64.3, 0.2, 0, 0));
        steve.performCommand("as set y 1");
        steve.performCommand("as shift x 0.5");
        assertEquals(List.of(2.5, 65.0, 0.0), List.of(stand.getLocation().getX(), stand.getLocation().getY(), stand.getLocation().getZ()));
        assertEquals("[Stands] You cannot shift an armor stand's position more than 1.5 blocks.", lastSaid(steve, "as shift z 2"));
        steve.performCommand("as shift x");
        // Index 1 holds only if the successful set and shift sent nothing, which leaves the
        // refused shift at index 0.
        assertEquals("[Stands] Please supply a coordinate and a number!", steve.getReceived().get(1));
    }

    @Test
    void centerOnBlock() {
        // This point lies in block x 2 and block z -1, whose centres are 2.5 and -0.5; x must
        // match exactly, and z within 1e-12.
        stand.teleport(new Location(steve.getWorld(), 2.2, 64, -0.2, 0, 0));
        steve.performCommand("as center");
        assertEquals(2.4999999999, stand.getLocation().getX());
        assertEquals(-0.5000000001, stand.getLocation().getZ(), 1e-12);
    }

    @Test
    void rotate() {
        steve.performCommand("as rotate 90");
        // The yaw goes from 30 to 90, not to 120, so rotate sets the yaw instead of adding to it.
        assertEquals(90, stand.getLocation().getYaw());
        assertTrue(lastSaid(steve, "as rotate").startsWith("[Stands] Please supply a rotation amount!"));
    }

    @Test
    void resetZeroesPosesAndShowsArms() {
        steve.performCommand("as body x 20");
        steve.performCommand("as reset");
        assertEquals(EulerAngle.ZERO, stand.getBodyPose());
        assertEquals(0, stand.getLocation().getYaw());
        assertTrue(stand.hasArms());
    }

    @Test
    void rotatePartsSetsOneAxisInDegrees() {
        steve.performCommand("as rightarm x 45");
        // An upper-case axis works because Utils.modifyStand lowercases it.
        steve.performCommand("as rightarm Y 30");
        steve.performCommand("as leftleg z 10");
        assertEquals(Math.toRadians(45), stand.getRightArmPose().getX(), 1e-9);
        assertEquals(Math.toRadians(30), stand.getRightArmPose().getY(), 1e-9);
        assertEquals(Math.toRadians(10), stand.getLeftLegPose().getZ(), 1e-9);
        // Only the named axis of the named part changes.
        assertEquals(EulerAngle.ZERO, stand.getHeadPose());
    }

    @Test
    void toggles() {
        for (String command : List.of("arms true", "small true", "plate false", "gravity false", "visible false")) {
            steve.performCommand("as " + command);
        }
        assertTrue(stand.hasArms() && stand.isSmall());
        assertFalse(stand.hasBasePlate() || stand.hasGravity() || stand.isVisible());
    }

    @Test
    void nameShownAndHidden() {
        steve.performCommand("as name &cBob");
        // &c must reach the stand as the section-sign colour code.
        assertEquals("\u00a7cBob", stand.getCustomName());
        assertTrue(stand.isCustomNameVisible());
        steve.performCommand("as name");
        assertFalse(stand.isCustomNameVisible());
    }

    @Test
    void hatAndOffHandExchangeWithInventory() {
        // Each pair holds the placing command and the form used to retry and take back; the
        // offhand round uses off for the latter.
        for (String[] commands : new String[][]{{"as hat", "as hat"}, {"as offhand", "as off"}}) {
            // These are equal helmets but different objects, so assertSame shows which one moved.
            ItemStack item = new ItemStack(Material.DIAMOND_HELMET), same = new ItemStack(Material.DIAMOND_HELMET);
            steve.getInventory().setItemInMainHand(item);
            steve.getInventory().getContents()[35] = same;
            steve.performCommand(commands[0]);
            assertSame(item, commands[0].equals("as hat") ? stand.getHelmet() : stand.getEquipment().getItemInOffHand());
            assertEquals(Material.AIR, steve.getInventory().getItemInMainHand().getType());
            assertSame(same, steve.getInventory().getContents()[35]);
            // Once every slot is filled, the second command must leave the stand's item in place.
            Arrays.fill(steve.getInventory().getContents(), same);
            steve.performCommand(commands[1]);
            assertSame(item, commands[0].equals("as hat") ? stand.getHelmet() : stand.getEquipment().getItemInOffHand());
            steve.getInventory().setItemInMainHand(null);
            steve.performCommand(commands[1]);
            // Both slots are checked in both rounds, so each round must end with the stand holding
            // nothing.
            assertEquals(Material.AIR, stand.getHelmet().getType());
            assertEquals(Material.AIR, stand.getEquipment().getItemInOffHand().getType());
            assertSame(item, steve.getInventory().getItemInMainHand());
        }
    }

    @Test
    void moveCarriesAndDropsWithOldYaw() {
        steve.performCommand("as move");
        // The stand ends at (12, 65, 10), 2 along +x and 1 up from Steve, with his yaw of -90.
        move(steve, 10, 64, 10, -90);
        assertEquals("world 12.0 65.0 10.0 yaw -90.0 pitch 0.0", stand.getLocation().toString());
        // Alex stands 2 blocks past the stand and looks back at it along -x.
        Player alex = server.join("Alex", new Location(steve.getWorld(), 14, 64, 10, 90, 0));
        assertEquals("[Stands] Someone else is moving that armorstand!", lastSaid(alex, "as move"));
        steve.performCommand("as move");
        // A drop by command restores the yaw of 30 the stand had when picked up.
        assertEquals(30, stand.getLocation().getYaw());
        assertReleased();
        // Gravity and invulnerability are put back on drop, so gravity that was off before pickup
        // must stay off afterwards.
        assertTrue(stand.hasGravity() && !stand.isInvulnerable());
        stand.setGravity(false);
        steve.performCommand("as move");
        steve.performCommand("as move");
        assertFalse(stand.hasGravity() || stand.isInvulnerable());
    }

    @Test
    void deathQuitAndStandDeathRelease() {
        // Each event must end the carry; the stand is picked up and moved again before each one.
        for (Event event : List.of(new PlayerDeathEvent(steve), new PlayerQuitEvent(steve), new EntityDeathEvent(stand))) {
            steve.performCommand("as move");
            move(steve, 0, 64, 0, -90);
            server.getPluginManager().callEvent(event);
            assertReleased();
        }
        // Unlike a drop by command, these releases leave the carried yaw of -90 on the stand.
        assertEquals(-90, stand.getLocation().getYaw());
    }

    @Test
    void worldChangeReleasesStandLeftBehind() {
        steve.performCommand("as move");
        move(steve, 0, 64, 0, 0);
        steve.teleport(new Location(server.getWorld("nether"), 0, 64, 0, 0, 0));
        server.getPluginManager().callEvent(new PlayerChangedWorldEvent(steve));
        assertReleased();
        // Here the yaw of 30 from before pickup is put back.
        assertEquals(30, stand.getLocation().getYaw());
    }

    @Test
    void fishingGuard() {
        Player alex = server.join("Alex", new Location(steve.getWorld(), 0, 64, 1, -90, 0));
        // A catch of nothing involves no stand, so the event must go through.
        PlayerFishEvent nothing = new PlayerFishEvent(alex, null);
        server.getPluginManager().callEvent(nothing);
        assertFalse(nothing.isCancelled());
        region(steve);
        // Round one meets the region, since Steve is its only member. Steve then picks the stand
        // up, and round two shows the carry check answers before the region check. The second move
        // drops the stand.
        for (String refusal : List.of("You cannot interact with that here!", "Someone is moving that armorstand!!")) {
            PlayerFishEvent fish = new PlayerFishEvent(alex, stand);
            server.getPluginManager().callEvent(fish);
            assertTrue(fish.isCancelled());
            assertEquals("[Stands] " + refusal, alex.getReceived().get(alex.getReceived().size() - 1));
            steve.performCommand("as move");
        }
    }

    @Test
    void metaclearClearsFlagAndUnknownGetsUsage() {
        steve.performCommand("as move");
        steve.performCommand("as metaclear");
        assertFalse(steve.hasMetadata("PickUpStand"));
        // An unknown subcommand is answered with /as help.
        assertEquals("/as help", lastSaid(steve, "as foo"));
    }
}
