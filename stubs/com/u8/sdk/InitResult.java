/* Stand-in for the U8 channel SDK's init result. */
package com.u8.sdk;

public class InitResult {
}
