// Stand-in for the Bukkit API: an armor stand with its poses, flags and items.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.inventory.EntityEquipment;
import org.bukkit.inventory.ItemStack;
import org.bukkit.util.EulerAngle;

public class ArmorStand extends Entity {
    private EulerAngle head = EulerAngle.ZERO, body = EulerAngle.ZERO, rightArm = EulerAngle.ZERO;
    private EulerAngle leftArm = EulerAngle.ZERO, rightLeg = EulerAngle.ZERO, leftLeg = EulerAngle.ZERO;
    private boolean arms, small, basePlate = true, visible = true;
    private ItemStack helmet;
    private final EntityEquipment equipment = new EntityEquipment();

    public ArmorStand(Location location) { super(location, 0.5, 1.975); }

    public EulerAngle getHeadPose() { return head; }

    public void setHeadPose(EulerAngle pose) { head = pose; }

    public EulerAngle getBodyPose() { return body; }

    public void setBodyPose(EulerAngle pose) { body = pose; }

    public EulerAngle getRightArmPose() { return rightArm; }

    public void setRightArmPose(EulerAngle pose) { rightArm = pose; }

    public EulerAngle getLeftArmPose() { return leftArm; }

    public void setLeftArmPose(EulerAngle pose) { leftArm = pose; }

    public EulerAngle getRightLegPose() { return rightLeg; }

    public void setRightLegPose(EulerAngle pose) { rightLeg = pose; }

    public EulerAngle getLeftLegPose() { return leftLeg; }

    public void setLeftLegPose(EulerAngle pose) { leftLeg = pose; }

    public void setArms(boolean arms) { this.arms = arms; }

    public boolean hasArms() { return arms; }

    /**
     * In the game a small stand has a half-size box; here width and height stay 0.5 and 1.975.
     */
    public void setSmall(boolean small) { this.small = small; }

    public boolean isSmall() { return small; }

    public void setBasePlate(boolean basePlate) { this.basePlate = basePlate; }

    public boolean hasBasePlate() { return basePlate; }

    public void setVisible(boolean visible) { this.visible = visible; }

    public boolean isVisible() { return visible; }

    public ItemStack getHelmet() { return helmet == null ? new ItemStack(Material.AIR) : helmet; }

    public void setHelmet(ItemStack item) { helmet = item; }

    public EntityEquipment getEquipment() { return equipment; }

    @Override
    public String toString() {
        return super.toString() + " head " + head + " body " + body + " rightarm " + rightArm + " leftarm " + leftArm
                + " rightleg " + rightLeg + " leftleg " + leftLeg + " arms " + arms + " small " + small + " plate " + basePlate
                + " visible " + visible + " helmet " + getHelmet().getType() + " offhand " + equipment.getItemInOffHand().getType();
    }
}
