/*
 * Subclasses read received bytes through parse, which returns an int.
 */
package xiaomi.mi.tv.remote.xiaomismarttvremote.control.manager.auth;

/**
 * Reads the packets of one side of the link.
 */
public abstract class PacketParser {

    public abstract int parse(byte[] data);
}
