/* Stand-in for the MSA OAID SDK's listener of device identifiers. */
package com.bun.miitmdid.interfaces;

public interface IIdentifierListener {
    void onSupport(IdSupplier idSupplier);
}
