/*
 * Builds plain command objects for one remote action, such as a key press, text, voice start or
 * stop, a voice data chunk or voice settings, tagged by a CommandType. Each static factory makes a
 * new instance, sets the type and only the fields it was handed, and leaves the rest at Java
 * defaults: 0 for ints and null for text, value and bytes.
 */
package xiaomi.mi.tv.remote.xiaomismarttvremote.control.manager;

public class AndroidCommand {

    public CommandType type;
    public int keyId;
    public String text;
    public String value;
    public byte[] bytes;
    public int voiceConfigValue1;
    public int voiceConfigValue2;
    public int voiceConfigValue3;

    /**
     * Package-private, so code outside this package cannot name a CommandType constant to pass to
     * the public factories.
     */
    enum CommandType {
        KEY_PRESS,
        TEXT,
        START_VOICE,
        STOP_VOICE,
        SEND_VOICE,
        VOICE_CONFIG
    }

    public static AndroidCommand initWithTypeAndKey(CommandType type, int key) {
        AndroidCommand command = new AndroidCommand();
        command.type = type;
        command.keyId = key;
        return command;
    }

    public static AndroidCommand initWithType(CommandType type) {
        AndroidCommand command = new AndroidCommand();
        command.type = type;
        return command;
    }

    /**
     * Sets both text and value; keyId stays 0 and bytes stays null.
     */
    public static AndroidCommand initWithTypeAndText(CommandType type, String text, String value) {
        AndroidCommand command = new AndroidCommand();
        command.type = type;
        command.text = text;
        command.value = value;
        return command;
    }

    /**
     * The array reference is stored as given, not copied, so later writes to the caller's array
     * show through in this command.
     */
    public static AndroidCommand initWithTypeAndBytes(CommandType type, byte[] bytes) {
        AndroidCommand command = new AndroidCommand();
        command.type = type;
        command.bytes = bytes;
        return command;
    }

    /**
     * The three ints are stored in order without any check, and any CommandType is accepted, not
     * only VOICE_CONFIG.
     */
    public static AndroidCommand initVoiceConfig(CommandType type, int value1, int value2, int value3) {

        AndroidCommand command = new AndroidCommand();
        command.type = type;
        command.voiceConfigValue1 = value1;
        command.voiceConfigValue2 = value2;
        command.voiceConfigValue3 = value3;
        return command;
    }
}
