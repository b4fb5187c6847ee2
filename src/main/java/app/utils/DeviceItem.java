package app.utils;

/**
 * A biometric device in the AEPS device list: its picture (a drawable id) and its name.
 */
public class DeviceItem {

    private final int icon;
    private final String name;

    public DeviceItem(Integer icon, String name) {
        this.icon = icon;
        this.name = name;
    }

    public int getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }
}
