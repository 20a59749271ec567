/* Stand-in for the U8 channel SDK's paid result. */
package com.u8.sdk;

public class PayResult {
    private final String productID;
    private final String productName;
    private final String extension;

    public PayResult(String productID, String productName, String extension) {
        this.productID = productID;
        this.productName = productName;
        this.extension = extension;
    }

    public String getProductID() {
        return productID;
    }

    public String getProductName() {
        return productName;
    }

    public String getExtension() {
        return extension;
    }

    @Override
    public String toString() {
        return "PayResult{" + productID + ", " + productName + ", " + extension + "}";
    }
}
