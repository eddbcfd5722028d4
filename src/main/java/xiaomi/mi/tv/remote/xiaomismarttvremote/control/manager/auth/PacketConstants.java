/*
 * Collects the numeric codes and limits of the remote-control packet protocol: message type bytes,
 * IME sub-message codes, bundle and bundle-variable tags, configuration failure reasons,
 * bug-report and asset statuses, negative parse results and size limits. MIN_MESSAGE_LENGTH maps a
 * message type to the smallest payload it needs and is filled once by the static block. Several
 * groups reuse the same small numbers, so a value has meaning only within the group it is read in.
 */
package xiaomi.mi.tv.remote.xiaomismarttvremote.control.manager.auth;

public class PacketConstants {

    public static final int MAX_PACKET_SIZE = 65539;

    public static final byte PACKET_VERSION = 1;
    static final int MAX_SUPPORTED_POINTERS = 32;
    static final int MAX_SUPPORTED_TOUCHES = 240;
    static final int MAX_STRING_LENGTH = 1024;
    public static final int MAX_INTENT_LENGTH = 2048;
    /**
     * The mark checker keeps only the upper 16 bits of an int and the type checker only the lowest
     * 8, so one int splits into a marker part and a type part by masking.
     */
    static final int BUNDLE_MESSAGE_MARK_CHECKER = 0xFFFF0000;
    static final int BUNDLE_MESSAGE_TYPE_CHECKER = 0x000000FF;
    static final int BUNDLE_MESSAGE_MARKER_INTERNAL = 16449536;
    static final int BUNDLE_MESSAGE_MARKER_EXTERNAL = 65601536;
    /**
     * Equals BM_C_CURRENT_ID, the highest BM_ code, so bundle message types run from 1 to 4.
     */
    static final int MAX_BUNDLE_MESSAGE_TYPE = 4;
    public static final int HEADER_SIZE = 4;
    public static final int PAYLOAD_SIZE_OFFSET = 2;
    public static final int INPUT_MODE_OBSOLETE_0 = 0;
    public static final int INPUT_MODE_OBSOLETE_1 = 1;
    public static final int INPUT_MODE_OBSOLETE_2 = 2;
    public static final int INPUT_MODE_VIRTUAL_REMOTE = 3;
    public static final byte MT_CONFIGURE = 0;
    public static final byte MT_KEYEVENT = 2;
    static final byte MT_MOTIONEVENT = 3;
    /**
     * 0x7F is 127, above MAX_MESSAGE_TYPE, so it can never be used as an index into
     * MIN_MESSAGE_LENGTH.
     */
    static final byte MT_SHOW_IME_MARKER = 0x7F;
    static final byte MT_SHOWIME = 5;
    static final byte MT_HIDEIME = 6;
    /**
     * IME codes restart at 1 and overlap the top-level types, for example
     * MT_IME_SET_COMPOSING_TEXT and MT_KEYEVENT are both 2, so they must be read in a separate
     * context from the main type byte.
     */
    static final byte MT_IME_PERFORM_EDITOR_ACTION = 1;
    static final byte MT_IME_SET_COMPOSING_TEXT = 2;
    static final byte MT_IME_COMMIT_TEXT = 3;
    static final byte MT_IME_DELETE_SURROUNDING_TEXT = 4;
    static final byte MT_IME_BEGIN_BATCH_EDIT = 5;
    static final byte MT_IME_COMMIT_COMPLETION = 6;
    static final byte MT_IME_END_BATCH_EDIT = 7;
    static final byte MT_IME_FINISH_COMPOSING_TEXT = 8;
    static final byte MT_IME_REQUEST_CURSOR_UPDATES = 9;
    static final byte MT_IME_SET_COMPOSING_REGION = 10;
    static final byte MT_IME_SET_SELECTION = 11;
    static final byte MT_IME_GET_TEXT_BEFORE_CURSOR = 12;
    static final byte MT_IME_GET_TEXT_AFTER_CURSOR = 13;
    static final byte MT_IME_GET_CURSOR_CAPS_MODE = 14;
    static final byte MT_IME_GET_EXTRACTED_TEXT = 15;
    static final byte MT_IME_GET_SELECTED_TEXT = 16;

    static final byte MT_IME_MESSAGE = 18;
    static final byte MT_INTERACTIVE = 19;

    static final byte MT_REPLY_GET_TEXT_BEFORE_CURSOR = 22;
    static final byte MT_REPLY_GET_TEXT_AFTER_CURSOR = 23;
    static final byte MT_REPLY_GET_CURSOR_CAPS_MODE = 24;
    static final byte MT_REPLY_GET_EXTRACTED_TEXT = 25;
    static final byte MT_REPLY_GET_SELECTED_TEXT = 26;
    /**
     * Voice codes 11 to 14, like MT_STRING at 15 and MT_INTENT at 16, share values with IME codes,
     * so the byte alone cannot tell these groups apart.
     */
    public static final byte MT_START_VOICE = 11;
    public static final byte MT_STOP_VOICE = 12;
    public static final byte MT_VOICE_CONFIG = 13;
    public static final byte MT_VOICE_PACKET = 14;

    /**
     * Failure reasons are 0, 1, 2 and 4; 3 is unassigned.
     */
    static final int CONFIG_FAILURE_UNKNOWN = 0;
    static final int CONFIG_FAILURE_INVALID_SIZE = 1;
    static final int CONFIG_FAILURE_INVALID_INPUT_TYPE = 2;
    static final int CONFIG_FAILURE_TOO_MANY_POINTERS = 4;

    /**
     * BM_ codes are shorts, unlike the byte-sized MT_ codes.
     */
    static final short BM_S_HELLO = 1;
    static final short BM_C_HELLO = 2;
    static final short BM_S_HELLO2 = 3;
    static final short BM_C_CURRENT_ID = 4;
    public static final byte MT_INTENT = 16;
    public static final byte MT_STRING = 15;
    static final byte MT_TAKE_BUGREPORT = 28;
    static final byte MT_CANCEL_BUGREPORT = 29;
    static final byte MT_BUGREPORT_STATUS = 30;
    static final byte MT_DEVELOPER_STATUS = 27;
    static final byte MT_COMPLETION_INFO = 17;
    public static final String ASSET_TYPE_BUGREPORT_DATA = "bugreport/data";
    public static final String ASSET_TYPE_BUGREPORT_SCREENSHOT = "bugreport/screenshot";
    static final byte MT_ASSET_HEADER = 32;
    static final byte MT_ASSET_FOOTER = 33;
    static final byte MT_ASSET_DATA = 34;
    public static final String ASSET_METADATA_FILENAME = "filename";
    public static final int ASSET_COMPLETED = 0;
    public static final int ASSET_ABORTED = 1;
    /**
     * All parse error results are negative, -1 to -5 plus -10 for bundles, so a caller can tell
     * them from any zero or positive result by sign alone.
     */
    public static final int PACKET_TOO_SHORT = -3;
    public static final int BUFFER_TOO_SMALL = -2;
    public static final int UNKNOWN_MESSAGE_TYPE = -4;
    public static final int BAD_PACKET = -1;
    public static final int DISCONNECTED = -5;
    static final int UNKNOWN_BUNDLE_MESSAGE_TYPE = -10;
    static final byte MT_PING = 20;
    static final byte MT_PONG = 21;
    public static final int BUG_REPORT_STATUS_STARTED = 0;
    public static final int BUG_REPORT_STATUS_FAILED = 1;
    public static final int BUG_REPORT_STATUS_TRANSMITTING = 2;
    public static final int BUG_REPORT_STATUS_COMPLETED = 3;
    public static final int BUG_REPORT_STATUS_CANCELLED = 4;
    static final byte MT_CAPABILITIES = 36;
    /**
     * MT_CAPABILITIES, 36, is the largest top-level type; a type byte must be checked to lie in 0
     * to MAX_MESSAGE_TYPE before indexing MIN_MESSAGE_LENGTH, since a negative byte or anything
     * above 36 is out of bounds.
     */
    public static final byte MAX_MESSAGE_TYPE = MT_CAPABILITIES;
    /**
     * Bundle variable tags 0 to 6 form their own range, again overlapping MT_CONFIGURE and the
     * other low message types.
     */
    static final byte MT_BUNDLE_VARIABLE_BYTE = 0;
    static final byte MT_BUNDLE_VARIABLE_SHORT = 1;
    static final byte MT_BUNDLE_VARIABLE_INTEGER = 2;
    static final byte MT_BUNDLE_VARIABLE_LONG = 3;
    static final byte MT_BUNDLE_VARIABLE_FLOAT = 4;
    static final byte MT_BUNDLE_VARIABLE_BOOLEAN = 5;
    static final byte MT_BUNDLE_VARIABLE_STRING = 6;
    static final byte MT_PACKET_VERSION_TOO_HIGH = 9;
    static final byte MT_PACKET_VERSION_TOO_LOW = 10;
    static final byte MT_BUNDLE = 35;
    public static final byte MT_CONFIGURE_SUCCESS = 7;
    public static final byte MT_CONFIGURE_FAILURE = 8;

    /**
     * Sized MT_CAPABILITIES + 1 = 37 so each type 0 to 36 has a slot; slots the static block
     * leaves alone stay 0, so MT_STRING at 15 reads a minimum of 0.
     */
    public static final short[] MIN_MESSAGE_LENGTH = new short[MT_CAPABILITIES + 1];

    static {
        // Runs once at class load, before any read; MIN_MESSAGE_LENGTH[2] for MT_KEYEVENT becomes
        // 16, while MT_SHOWIME, MT_HIDEIME and MT_CONFIGURE_SUCCESS are set to 0, the same as an
        // unset slot.
        MIN_MESSAGE_LENGTH[MT_CONFIGURE] = 12;
        MIN_MESSAGE_LENGTH[MT_KEYEVENT] = 16;
        MIN_MESSAGE_LENGTH[MT_MOTIONEVENT] = 5;
        MIN_MESSAGE_LENGTH[MT_SHOWIME] = 0;
        MIN_MESSAGE_LENGTH[MT_HIDEIME] = 0;
        MIN_MESSAGE_LENGTH[MT_CONFIGURE_SUCCESS] = 0;
        MIN_MESSAGE_LENGTH[MT_CONFIGURE_FAILURE] = 4;
        MIN_MESSAGE_LENGTH[MT_PACKET_VERSION_TOO_HIGH] = 1;
        MIN_MESSAGE_LENGTH[MT_PACKET_VERSION_TOO_LOW] = 1;
    }
}
