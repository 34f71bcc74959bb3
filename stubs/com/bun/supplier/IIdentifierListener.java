// Stand-in for the MSA OAID SDK (com.bun.supplier): the callback that receives the device ids.
package com.bun.supplier;

public interface IIdentifierListener {
    void OnSupport(boolean isSupport, IdSupplier idSupplier);
}
