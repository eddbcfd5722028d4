/*
 * Plain JUnit checks, run without Robolectric. OnClientCommandListener compiles with an empty
 * anonymous body, so it has no abstract method.
 */
package xiaomi.mi.tv.remote.xiaomismarttvremote.control.manager.auth;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * The protocol pieces that no link uses: BuildInfo's text and ClientPacketParser, which only holds
 * its listener.
 */
public class BuildInfoTest {

    @Test
    public void buildInfoPrintsUnsetStringsAsNull() {
        BuildInfo info = new BuildInfo();
        info.manufacturer = "Acme";
        info.sdk = 30;
        assertEquals("BuildInfo{fingerprint='null', id='null', manufacturer='Acme', model='null', sdk=30}", info.toString());
    }

    @Test(expected = UnsupportedOperationException.class)
    public void clientPacketParserDoesNotParse() {
        new ClientPacketParser(new OnClientCommandListener() {
        }).parse(new byte[PacketConstants.HEADER_SIZE]);
    }
}
