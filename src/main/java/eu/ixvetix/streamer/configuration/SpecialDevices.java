/*
 * Public fixed-size list holding one device model name.
 */
package eu.ixvetix.streamer.configuration;

import java.util.Arrays;
import java.util.List;

public class SpecialDevices {
    public static List<String> devices = Arrays.asList("Nexus 6");

}
