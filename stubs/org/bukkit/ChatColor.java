// Stand-in for the Bukkit API: the chat colours in use and their codes.
package org.bukkit;

public enum ChatColor {
    DARK_AQUA('3'), DARK_RED('4'), BLUE('9');

    private final char code;

    ChatColor(char code) { this.code = code; }

    public static String translateAlternateColorCodes(char altColorChar, String text) {
        return text.replaceAll("\\Q" + altColorChar + "\\E([0-9a-fk-orA-FK-OR])", "\u00a7$1");
    }

    public static String stripColor(String text) { return text.replaceAll("\u00a7[0-9a-fk-orA-FK-OR]", ""); }

    @Override
    public String toString() { return "\u00a7" + code; }
}
