/* Stand-in for the U8 channel SDK's parameters of a special function: named values. */
package com.u8.sdk;

import java.util.HashMap;

public class SDKParams extends HashMap<String, String> {
}
