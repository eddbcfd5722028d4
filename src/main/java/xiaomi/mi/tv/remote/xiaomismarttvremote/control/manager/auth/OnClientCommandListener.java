package xiaomi.mi.tv.remote.xiaomismarttvremote.control.manager.auth;

/**
 * Listener held by ClientPacketParser; no member of it is called.
 */
public interface OnClientCommandListener {
}
