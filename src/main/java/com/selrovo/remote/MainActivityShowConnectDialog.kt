/*
 * Looks for the host through client discovery, passing 2500 as its limit; on success it connects
 * and closes the dialog, otherwise it relabels the scan button toward QR scanning.
 */
package com.selrovo.remote

import android.app.Dialog
import android.widget.Button
import android.widget.Toast

internal suspend fun MainActivity.connectViaDiscovery(dialog: Dialog, btnScan: Button) {
    val host = client.discoverHost(2500)
    if (host != null) {
        // The host is set before polling starts so that polling uses the new host.
        client.setHost(host)
        dialog.dismiss()
        Toast.makeText(this, "Matagumpay na nakakonekta!", Toast.LENGTH_SHORT).show()
        startAutoDiscoveryAndPolling()
    } else {
        btnScan.text = "WALANG NAHANAP. I-SCAN ANG QR CODE."
        Toast.makeText(this, "Walang nahanap sa Wi-Fi. Pindutin ang I-SCAN ANG QR CODE.", Toast.LENGTH_SHORT).show()
    }
}
