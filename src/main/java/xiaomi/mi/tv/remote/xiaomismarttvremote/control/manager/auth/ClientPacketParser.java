/*
 * A PacketParser subclass whose only state is an OnClientCommandListener, set through the
 * constructor or setListener; parse throws for every input, so no bytes are decoded here.
 */
package xiaomi.mi.tv.remote.xiaomismarttvremote.control.manager.auth;

public class ClientPacketParser extends PacketParser {

    private static final String TAG = "AtvRemote.ClntPcktPrsr";
    private static final boolean DEBUG = false;

    private OnClientCommandListener mListener;

    /**
     * Leaves mListener null until setListener is called.
     */
    public ClientPacketParser() {
    }

    public ClientPacketParser(OnClientCommandListener listener) {
        mListener = listener;
    }

    @Override
    public int parse(byte[] data) {
        throw new UnsupportedOperationException();
    }

    /**
     * Replaces any listener given to the constructor; passing null clears it.
     */
    public void setListener(OnClientCommandListener listener) {
        mListener = listener;
    }
}
