package com.brivelor.cloud.storage.resumabletransfer;

/**
 * Marker interface for transfers.
 *
 */
interface TransferMarker {
}
