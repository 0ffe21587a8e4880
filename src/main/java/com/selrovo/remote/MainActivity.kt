/*
 * Turns a phone into a remote for a karaoke player. A six-digit keypad builds a song code, looks
 * up a live preview of the matching song, and sends it to play or reserve; the transport, key and
 * effect buttons each send a single command through the KaraokeClient. onCreate must create the
 * binding and the client before the setup methods and the polling loop run, because every listener
 * and coroutine reads both. A status loop polls the player every two seconds until it is
 * cancelled, and the QR scanner or the connect dialog can point the client at a new host and
 * restart that loop. The songbook and queue dialogs keep their paging and tab state in Ref
 * holders, which the page loader, the tab handlers and the listeners all read and change.
 */
package com.selrovo.remote

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.os.VibrationEffect
import android.os.Vibrator
import android.util.Patterns
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.journeyapps.barcodescanner.ScanContract
import com.journeyapps.barcodescanner.ScanOptions
import com.selrovo.remote.data.RemoteSong
import com.selrovo.remote.databinding.ActivityMainBinding
import com.selrovo.remote.network.KaraokeClient
import com.selrovo.remote.ui.RemoteQueueAdapter
import com.selrovo.remote.ui.RemoteSongAdapter
import com.selrovo.remote.update.AppUpdateManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.jvm.internal.Ref

class MainActivity : AppCompatActivity() {
    
    /**
     * Assigned in onCreate before any listener is set. Reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: ActivityMainBinding
    /**
     * Created in onCreate with this activity. Every network call in the keypad, the controls, the
     * dialogs and the poll loop goes through this one instance.
     */
    lateinit var client: KaraokeClient
    /**
     * Stays null when the system service is not a Vibrator, because of the safe cast.
     * triggerHaptic then does nothing.
     */
    private var vibrator: Vibrator? = null
    
    /**
     * Kept so that startAutoDiscoveryAndPolling can cancel the running loop and its discovery
     * child before it launches a new one.
     */
    private var statusPollJob: Job? = null
    /**
     * Each digit change cancels the previous sync before launching the next, so older digit
     * strings are not left being sent alongside the newest.
     */
    private var syncJob: Job? = null
    /**
     * Read by sendControlCommand: a failed command shows the no-connection toast only while this
     * is false.
     */
    var isConnected = false
    
    // Phone dialer state
    private var dialDigits = ""
    /**
     * Holds the lookup result for the digits currently typed. It is null while nothing matches,
     * and it is reset by clearDial and by an empty display. executeDialAction uses it to name the
     * song in its toast.
     */
    private var matchedSong: RemoteSong? = null
    var currentKey = 0
    /**
     * The current code-lookup coroutine. It is replaced on every digit change and cancelled by
     * clearDial, so at most one lookup from the keypad is running.
     */
    private var previewJob: Job? = null
    
    // QR scanner launcher
    private val qrScannerLauncher = registerForActivityResult(ScanContract()) { result ->
        val scanned = result.contents
        // A cancelled or empty scan yields nothing here, so the current host and polling are left
        // untouched.
        if (!scanned.isNullOrEmpty()) {
            // Extract IP from URL format: e.g. "http://192.168.0.157:5000"
            val ip = extractIpFromQr(scanned)
            // An empty result means the scanned text held no IP address, so the host is not
            // changed.
            if (ip.isNotEmpty()) {
                // The host is changed first. The restart then cancels the old poll loop and
                // discovery and starts new ones after the change.
                client.setHost(ip)
                Toast.makeText(this, "Nai-konekta sa $ip!", Toast.LENGTH_SHORT).show()
                startAutoDiscoveryAndPolling()
            } else {
                Toast.makeText(this, "Hindi wastong Karaoke QR code", Toast.LENGTH_SHORT).show()
            }
        }
    }

    private fun extractIpFromQr(text: String): String {
        // format: http://192.168.0.157:5000 or just IP string address
        var clean = text.trim()
        if (clean.startsWith("http://", ignoreCase = true)) {
            clean = clean.substring(7)
        } else if (clean.startsWith("https://", ignoreCase = true)) {
            clean = clean.substring(8)
        }
        // Strip path and port if attached
        if (clean.contains("/")) {
            // The path is cut before the port, so a colon inside the path can never be mistaken
            // for the port separator.
            clean = clean.substringBefore("/")
        }
        if (clean.contains(":")) {
            clean = clean.substringBefore(":")
        }
        // Text that leaves no IP address, such as a website link, is not a player's code.
        return if (Patterns.IP_ADDRESS.matcher(clean).matches()) clean else ""
    }

    /**
     * Restricts the scan to QR codes, lets the camera view rotate, and asks for no saved image.
     * The result arrives in the qrScannerLauncher callback.
     */
    private fun launchQrScanner() {
        val options = ScanOptions().apply {
            setPrompt("Itutok ang camera sa QR Code sa TV screen")
            setBeepEnabled(true)
            setOrientationLocked(false)
            setBarcodeImageEnabled(false)
            setDesiredBarcodeFormats("QR_CODE")
        }
        qrScannerLauncher.launch(options)
    }

    // -----------------------------------------------------------------------
    // ACTIVITY LIFECYCLE
    // -----------------------------------------------------------------------

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Bound and set as the content view before the setup calls, because each of them reads
        // views from binding.
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        
        client = KaraokeClient(this)
        // This cast is the only place vibrator is assigned.
        vibrator = getSystemService(Context.VIBRATOR_SERVICE) as? Vibrator
        
        setupKeypad()
        setupControls()
        setupBottomActions()
        // Runs last, after the client exists and the buttons are wired, so the first poll already
        // has a client to call.
        startAutoDiscoveryAndPolling()

        // Silent Background Update Check
        lifecycleScope.launch {
            val updateInfo = AppUpdateManager.checkUpdate(this@MainActivity)
            if (updateInfo != null && updateInfo.hasUpdate) {
                AppUpdateManager.showUpdateDialogIfAvailable(this@MainActivity, updateInfo)
            }
        }
    }

    /**
     * Gives a 25 ms buzz on each button press. API 26 and above use VibrationEffect; older
     * versions use the plain duration overload. Any exception is swallowed, so haptics can never
     * stop the button's own action from running.
     */
    private fun triggerHaptic() {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                vibrator?.vibrate(VibrationEffect.createOneShot(25, VibrationEffect.DEFAULT_AMPLITUDE))
            } else {
                @Suppress("DEPRECATION")
                vibrator?.vibrate(25)
            }
        } catch (e: Exception) { }
    }

    // -----------------------------------------------------------------------
    // SETUP KEYPAD & LED DISPLAY
    // -----------------------------------------------------------------------

    private fun setupKeypad() {
        // Maps each keypad button to the digit character it appends.
        val numberBtns = mapOf(
            binding.btnKey0 to "0", binding.btnKey1 to "1", binding.btnKey2 to "2",
            binding.btnKey3 to "3", binding.btnKey4 to "4", binding.btnKey5 to "5",
            binding.btnKey6 to "6", binding.btnKey7 to "7", binding.btnKey8 to "8",
            binding.btnKey9 to "9"
        )

        for ((button, num) in numberBtns) {
            button.setOnClickListener {
                triggerHaptic()
                // Input is capped at six digits. Extra presses still vibrate but change nothing
                // and trigger no lookup or sync.
                if (dialDigits.length < 6) {
                    dialDigits += num
                    updateLedDisplay()
                }
            }
        }

        binding.btnKeyDel.setOnClickListener {
            triggerHaptic()
            if (dialDigits.isNotEmpty()) {
                // Removes only the last digit. Pressing delete on an empty dial does nothing, not
                // even a redraw.
                dialDigits = dialDigits.dropLast(1)
                updateLedDisplay()
            }
        }

        binding.btnKeyClear.setOnClickListener {
            triggerHaptic()
            clearDial()
        }

        binding.btnPlay.setOnClickListener {
            triggerHaptic()
            executeDialAction("play")
        }

        binding.btnReserve.setOnClickListener {
            triggerHaptic()
            executeDialAction("reserve")
        }

        // Draws the empty placeholder state once at startup. Because updateLedDisplay ends with a
        // sync, this also sends the empty digit string to the TV.
        updateLedDisplay()
    }

    /**
     * Runs on the IO dispatcher. It is called at the end of every updateLedDisplay, so clearing or
     * deleting digits is sent to the TV as well as typing.
     */
    private fun syncDigitsToTv() {
        syncJob?.cancel()
        syncJob = lifecycleScope.launch(Dispatchers.IO) {
            client.syncDigits(dialDigits)
        }
    }

    /**
     * Resets the keypad state and cancels any pending lookup. updateLedDisplay then redraws the
     * placeholder and syncs the empty digits.
     */
    private fun clearDial() {
        dialDigits = ""
        matchedSong = null
        previewJob?.cancel()
        updateLedDisplay()
    }

    /**
     * Redraws the display and starts a lookup. For example, "123" shows as "123000" in cyan and
     * looks up code 123. A lookup that finds nothing shows the grey in-progress text below five
     * digits, because more digits may still follow; at five or six digits it shows the red
     * no-match text. With no digits it shows the gold zeros and clears matchedSong.
     */
    private fun updateLedDisplay() {
        if (dialDigits.isEmpty()) {
            binding.tvLedDigits.text = "000000"
            binding.tvLedDigits.setTextColor(Color.parseColor("#FFE600")) // Standard Gold
            binding.tvSongPreview.text = "Pindutin ang numero ng kanta"
            binding.tvSongPreview.setTextColor(Color.parseColor("#94A3B8"))
            matchedSong = null
        } else {
            // Pad out with trailing zeros visually
            val paddedDigits = dialDigits.padEnd(6, '0')
            binding.tvLedDigits.text = paddedDigits
            binding.tvLedDigits.setTextColor(Color.parseColor("#00E5FF")) // Active cyan

            // Resolve code
            val typedDigits = dialDigits
            // Leading zeros vanish in the parse, so "0012" and "12" both look up code 12. Six
            // digits or fewer always fit in an Int.
            val searchCode = typedDigits.toIntOrNull()
            if (searchCode != null) {
                // The earlier lookup is cancelled before the new one starts, so only the most
                // recent digits can still set the preview.
                previewJob?.cancel()
                previewJob = lifecycleScope.launch {
                    val song = client.getSongByCode(searchCode)
                    // Only update if digits have not changed while fetch was active
                    if (dialDigits == typedDigits) {
                        matchedSong = song
                        if (song != null) {
                            binding.tvSongPreview.text = "${song.title} • ${song.singer}"
                            binding.tvSongPreview.setTextColor(Color.parseColor("#10B981")) // Success Green
                        } else {
                            // dialDigits is read again here, after the fetch, but the equality
                            // check above guarantees it still equals typedDigits.
                            if (dialDigits.length >= 5) {
                                binding.tvSongPreview.text = "WALA SA LISTAHAN"
                                binding.tvSongPreview.setTextColor(Color.parseColor("#EF4444")) // Error Red
                            } else {
                                binding.tvSongPreview.text = "Naghahanap..."
                                binding.tvSongPreview.setTextColor(Color.parseColor("#94A3B8"))
                            }
                        }
                    }
                }
            }
        }
        
        // Sync keypad digits live to the TV
        syncDigitsToTv()
    }

    /**
     * Sends the typed code with the given action. "00123" sends code 123. When no song was
     * matched, the toast names the code instead, for example "#123". On failure the digits are
     * kept so the user can try again; on success they are cleared.
     */
    private fun executeDialAction(action: String) {
        val code = dialDigits.toIntOrNull() ?: matchedSong?.code
        if (code == null) {
            Toast.makeText(this, "Mangyaring mag-type ng song code", Toast.LENGTH_SHORT).show()
            return
        }

        lifecycleScope.launch {
            val ok = client.dialCode(code, action)
            if (ok) {
                val actionText = if (action == "play") "Pinapatugtog" else "Nai-reserve"
                val songTitle = matchedSong?.let { "${it.title} - ${it.singer}" } ?: "#$code"
                Toast.makeText(this@MainActivity, "$actionText: $songTitle", Toast.LENGTH_SHORT).show()
                clearDial()
            } else {
                Toast.makeText(this@MainActivity, "Hindi maikonekta sa Karaoke Pro. Suriin ang koneksyon.", Toast.LENGTH_SHORT).show()
            }
        }
    }

    // -----------------------------------------------------------------------
    // QUICK ACTION BUTTONS (TRANSPORT, KEY, FX)
    // -----------------------------------------------------------------------

    private fun setupControls() {
        // Each button only sends a fixed command string. The screen shows no state from these
        // presses except through the polled status.
        binding.btnReplay.setOnClickListener { triggerHaptic(); sendControlCommand("replay") }
        binding.btnPlayPause.setOnClickListener { triggerHaptic(); sendControlCommand("play_pause") }
        binding.btnNext.setOnClickListener { triggerHaptic(); sendControlCommand("next") }
        binding.btnStop.setOnClickListener { triggerHaptic(); sendControlCommand("stop") }

        binding.btnKeyMinus.setOnClickListener { triggerHaptic(); sendControlCommand("key_minus") }
        binding.btnKeyNormal.setOnClickListener { triggerHaptic(); sendControlCommand("key_reset") }
        binding.btnKeyPlus.setOnClickListener { triggerHaptic(); sendControlCommand("key_plus") }

        binding.btnBgv.setOnClickListener { triggerHaptic(); sendControlCommand("bgv") }
        binding.btnApplause.setOnClickListener { triggerHaptic(); sendControlCommand("applause") }
        binding.btnCheer.setOnClickListener { triggerHaptic(); sendControlCommand("cheer") }

        binding.btnConnectionStatus.setOnClickListener { showConnectDialog() }
    }

    /**
     * A failed command stays silent while isConnected is true. The toast appears only when the
     * command failed and the app does not consider itself connected.
     */
    private fun sendControlCommand(command: String) {
        lifecycleScope.launch {
            val ok = client.sendControl(command)
            if (!ok && !isConnected) {
                Toast.makeText(this@MainActivity, "Walang koneksyon sa Karaoke Pro", Toast.LENGTH_SHORT).show()
            }
        }
    }

    // -----------------------------------------------------------------------
    // BOTTOM ACTION BUTTONS (SONGBOOK, QUEUE, SCANNER)
    // -----------------------------------------------------------------------

    private fun setupBottomActions() {
        // The header scan button opens the scanner directly, skipping the connect dialog.
        binding.btnScanQrHeader.setOnClickListener {
            triggerHaptic()
            launchQrScanner()
        }

        binding.btnConnectionStatus.setOnClickListener {
            triggerHaptic()
            showConnectDialog()
        }

        binding.btnOpenSongbook.setOnClickListener {
            triggerHaptic()
            showSongbookDialog()
        }

        binding.btnOpenQueue.setOnClickListener {
            triggerHaptic()
            showQueueDialog()
        }
    }

    // -----------------------------------------------------------------------
    // HEARTBEAT STATUS POLLING (2 seconds)
    // -----------------------------------------------------------------------

    fun startAutoDiscoveryAndPolling() {
        // Cancelling the old job also cancels the discovery coroutine launched inside it, because
        // that coroutine is its child.
        statusPollJob?.cancel()
        // Discovery runs as a separate child, so polling starts at once and does not wait for
        // discovery to finish.
        statusPollJob = lifecycleScope.launch {
            // First fire auto-scan
            launch {
                autoDiscoverAndPoll(this@MainActivity)
            }

            // Then start polling loop
            while (isActive) {
                // Each status result, whatever it is, goes to MainActivityStatusUpdate on the main
                // thread, where views may be touched.
                val statusJson = client.getStatus()
                withContext(Dispatchers.Main) {
                    MainActivityStatusUpdate(statusJson, this@MainActivity).update()
                }
                // The delay counts from the end of each update, so each cycle takes two seconds
                // plus the time of the request.
                delay(2000)
            }
        }
    }

    // -----------------------------------------------------------------------
    // SONGBOOK CATALOG MODAL (100 PER PAGE INFINITE SCROLL)
    // -----------------------------------------------------------------------

    private fun showSongbookDialog() {
        // Builds a fresh dialog on every open, sized to 95% of the screen width and 90% of its
        // height. All paging state below lives only as long as this dialog.
        val dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.dialog_songbook)
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.window?.setLayout((resources.displayMetrics.widthPixels * 0.95).toInt(), (resources.displayMetrics.heightPixels * 0.9).toInt())

        val tvSongbookTitle = dialog.findViewById<TextView>(R.id.tvSongbookTitle)
        val btnTabAllSongs = dialog.findViewById<Button>(R.id.btnTabAllSongs)
        val btnTabMtv = dialog.findViewById<Button>(R.id.btnTabMtv)
        val etSearchQuery = dialog.findViewById<EditText>(R.id.etSearchQuery)
        val btnClearSearch = dialog.findViewById<Button>(R.id.btnClearSearch)
        val tvSongbookCount = dialog.findViewById<TextView>(R.id.tvSongbookCount)
        val rvSongbook = dialog.findViewById<RecyclerView>(R.id.rvSongbook)
        val btnCloseSongbook = dialog.findViewById<Button>(R.id.btnCloseSongbook)

        // State variables, held in Ref holders shared with the tab, scroll and search listeners
        val selectedTab = Ref.ObjectRef<String>().apply { element = "all" }
        // Number of songs requested per page. It is passed unchanged to the loader, the scroll
        // listener, the tab handlers and the search watcher.
        val pageSize = 100
        val currentOffset = Ref.IntRef()
        val totalSongs = Ref.IntRef().apply { element = 47999 }
        val hasMore = Ref.BooleanRef().apply { element = true }
        val isLoading = Ref.BooleanRef()
        val currentQueryStr = Ref.ObjectRef<String>().apply { element = "" }
        val mtvTotalSongs = Ref.IntRef()
        // Held for SongbookSearchWatcher, which receives this holder along with the other state.
        val searchJob = Ref.ObjectRef<Job?>()

        // A play press dismisses the dialog and clears the keypad, but only once the player has
        // accepted the code. A reserve press leaves the dialog open, so several songs can be
        // queued in a row.
        val adapter = RemoteSongAdapter(
            onPlayClick = { song ->
                lifecycleScope.launch {
                    // Double tap plays immediately!
                    val ok = client.dialCode(song.code, "play")
                    if (ok) {
                        Toast.makeText(this@MainActivity, "Pinapatugtog: ${song.title}", Toast.LENGTH_SHORT).show()
                        dialog.dismiss()
                        clearDial() // reset index phone input just in case
                    } else {
                        Toast.makeText(this@MainActivity, "Hindi ma-dial sa player", Toast.LENGTH_SHORT).show()
                    }
                }
            },
            onReserveClick = { song ->
                lifecycleScope.launch {
                    // Single action pins or adds to queue!
                    val ok = client.dialCode(song.code, "reserve")
                    if (ok) {
                        Toast.makeText(this@MainActivity, "Na-queue: ${song.title}", Toast.LENGTH_SHORT).show()
                    } else {
                        Toast.makeText(this@MainActivity, "Hindi na-queue sa player", Toast.LENGTH_SHORT).show()
                    }
                }
            }
        )
        rvSongbook.layoutManager = LinearLayoutManager(this)
        rvSongbook.adapter = adapter

        // Draws the default "all" tab before any listener can change the selected tab.
        updateSongbookTabUi(selectedTab.element, btnTabAllSongs, btnTabMtv, etSearchQuery)

        // Both tab listeners get the same holders as the scroll listener and the search watcher,
        // so a tab switch resets the very offset and flags that scrolling reads.
        btnTabAllSongs.setOnClickListener(SongbookAllTabClickListener(selectedTab, etSearchQuery, btnTabAllSongs, btnTabMtv, currentOffset, isLoading, hasMore, adapter, tvSongbookCount, this, currentQueryStr, pageSize, totalSongs, mtvTotalSongs, tvSongbookTitle))
        btnTabMtv.setOnClickListener(SongbookMtvTabClickListener(selectedTab, etSearchQuery, btnTabAllSongs, btnTabMtv, currentOffset, isLoading, hasMore, adapter, tvSongbookCount, this, currentQueryStr, pageSize, totalSongs, mtvTotalSongs, tvSongbookTitle))

        // Setup scroll listeners inside dialog's RecyclerView
        rvSongbook.addOnScrollListener(MainActivitySongbookScrollListener(isLoading, hasMore, currentOffset, adapter, tvSongbookCount, selectedTab, this, currentQueryStr, pageSize, totalSongs, mtvTotalSongs, btnTabAllSongs, btnTabMtv, tvSongbookTitle))

        // Initial initialization fetch
        showSongbookLoadSongs(currentOffset, hasMore, isLoading, adapter, tvSongbookCount, selectedTab, currentQueryStr, pageSize, totalSongs, mtvTotalSongs, btnTabAllSongs, btnTabMtv, tvSongbookTitle, isSearch = true)

        // Debounce search input before reloading
        etSearchQuery.addTextChangedListener(SongbookSearchWatcher(btnClearSearch, currentQueryStr, searchJob, this, currentOffset, hasMore, isLoading, adapter, tvSongbookCount, selectedTab, pageSize, totalSongs, mtvTotalSongs, btnTabAllSongs, btnTabMtv, tvSongbookTitle))

        // The clear button may be absent from the layout, hence the safe call. setText fires the
        // TextWatcher, so clearing the box goes through the same path as typing.
        btnClearSearch?.setOnClickListener {
            etSearchQuery.setText("")
        }

        btnCloseSongbook.setOnClickListener {
            dialog.dismiss()
        }

        dialog.show()
    }

    /**
     * Loads the next songbook page, or with isSearch the first page of a new tab or query.
     */
    fun showSongbookLoadSongs(
        currentOffset: Ref.IntRef,
        hasMore: Ref.BooleanRef,
        isLoadingMore: Ref.BooleanRef,
        adapter: RemoteSongAdapter,
        tvCount: TextView,
        currentTab: Ref.ObjectRef<String>,
        currentQuery: Ref.ObjectRef<String>,
        pageSize: Int,
        totalDbSongs: Ref.IntRef,
        totalMtvSongs: Ref.IntRef,
        btnTabAll: Button,
        btnTabMtv: Button,
        tvTitle: TextView,
        isSearch: Boolean
    ) {
        // A new tab or query first resets the offset, the paging flags and the list. Clearing
        // isLoadingMore lets the new first page start even while a page for the old query is still
        // loading.
        if (isSearch) {
            currentOffset.element = 0
            hasMore.element = true
            isLoadingMore.element = false
            adapter.setSongs(emptyList())
        }
        // Scroll-driven calls return here while a page is loading or once hasMore is false, which
        // keeps pages from being requested twice or past the end.
        if (isLoadingMore.element || !hasMore.element) return
        // The flag is set before the launch, so further calls return at the guard above until it
        // is cleared again.
        isLoadingMore.element = true
        if (isSearch) {
            // Only a first-page load shows the loading text. Later pages leave the count line as
            // it is.
            tvCount.text = if (currentTab.element == "mtv") "Naglo-load ng MTV Videos..." else "Naglo-load ng mga kanta..."
        }

        lifecycleScope.launch {
            loadSongbookSongs(this@MainActivity, currentQuery, pageSize, currentOffset, currentTab, totalDbSongs, totalMtvSongs,
                isSearch, adapter, hasMore, isLoadingMore, btnTabAll, btnTabMtv, tvTitle, tvCount)
        }
    }

    companion object {
        /**
         * Swaps the selected and unselected backgrounds and the text colours between the two tab
         * buttons and sets the search hint for the tab. The tint is cleared so that the drawable's
         * own colours show.
         */
        private fun updateSongbookTabUi(selectedTab: String, btnTabAllSongs: Button?, btnTabMtv: Button?, etSearchQuery: EditText) {
            if (selectedTab == "all") {
                btnTabAllSongs?.setBackgroundResource(R.drawable.bg_tab_selected)
                btnTabAllSongs?.backgroundTintList = null
                btnTabAllSongs?.setTextColor(Color.parseColor("#000000"))
                
                btnTabMtv?.setBackgroundResource(R.drawable.bg_tab_unselected)
                btnTabMtv?.backgroundTintList = null
                btnTabMtv?.setTextColor(Color.parseColor("#E2E8F0"))
                
                etSearchQuery.hint = "Maghanap ng Kanta, Singer, o Numero..."
            } else {
                btnTabAllSongs?.setBackgroundResource(R.drawable.bg_tab_unselected)
                btnTabAllSongs?.backgroundTintList = null
                btnTabAllSongs?.setTextColor(Color.parseColor("#E2E8F0"))
                
                btnTabMtv?.setBackgroundResource(R.drawable.bg_tab_selected)
                btnTabMtv?.backgroundTintList = null
                btnTabMtv?.setTextColor(Color.parseColor("#000000"))
                
                etSearchQuery.hint = "Maghanap sa mga MTV Videos..."
            }
        }

        /**
         * Rebuilds the tab labels, the title and the count line from the holders. For example, on
         * the "all" tab with 300 songs loaded, the query "love" and a total of 5000, the line
         * reports 300 found out of 5000. The MTV label shows a number only when its total is above
         * zero.
         */
        fun updateSongbookCountHeader(
            adapter: RemoteSongAdapter,
            btnTabAll: Button?,
            totalDbSongs: Ref.IntRef,
            btnTabMtv: Button?,
            totalMtvSongs: Ref.IntRef,
            currentTab: Ref.ObjectRef<String>,
            tvTitle: TextView?,
            tvCount: TextView,
            currentQuery: Ref.ObjectRef<String>
        ) {
            val loadedCount = adapter.itemCount
            val totalSongs = totalDbSongs.element
            val mtvTotalSongs = totalMtvSongs.element
            val currentQueryStr = currentQuery.element
            btnTabAll?.text = "🎤 LAHAT ($totalSongs)"
            btnTabMtv?.text = if (mtvTotalSongs > 0) "🎬 MTV VIDEOS ($mtvTotalSongs)" else "🎬 MTV VIDEOS"
            if (currentTab.element == "all") {
                tvTitle?.text = "📖 DIGITAL SONGBOOK ($totalSongs SONGS)"
                tvCount.text = if (currentQueryStr.isNotEmpty()) {
                    "Nahanap: $loadedCount kanta para sa \"$currentQueryStr\" (sa kabuuang $totalSongs kanta)"
                } else {
                    "Ipinapakita: $loadedCount sa kabuuang $totalSongs na kanta (I-scroll pababa para sa higit pa)"
                }
            } else {
                tvTitle?.text = "🎬 MTV VIDEOS ($mtvTotalSongs SONGS)"
                tvCount.text = if (currentQueryStr.isNotEmpty()) {
                    "Nahanap: $loadedCount MTV video para sa \"$currentQueryStr\" (sa kabuuang $mtvTotalSongs MTV video)"
                } else {
                    "Ipinapakita: $loadedCount sa kabuuang $mtvTotalSongs na MTV video"
                }
            }
        }

        /** The ALL tab's click (SongbookAllTabClickListener). */
        fun onSongbookAllTabClick(
            currentTab: Ref.ObjectRef<String>, searchText: EditText, btnTabAll: Button, btnTabMtv: Button, currentOffset: Ref.IntRef,
            isLoadingMore: Ref.BooleanRef, hasMore: Ref.BooleanRef, adapter: RemoteSongAdapter, tvCount: TextView, activity: MainActivity,
            currentQuery: Ref.ObjectRef<String>, pageSize: Int, totalDbSongs: Ref.IntRef, totalMtvSongs: Ref.IntRef, tvTitle: TextView, v: View
        ) = selectSongbookTab("all", currentTab, searchText, btnTabAll, btnTabMtv, currentOffset, isLoadingMore, hasMore, adapter,
            tvCount, activity, currentQuery, pageSize, totalDbSongs, totalMtvSongs, tvTitle)

        /** The MTV tab's click (SongbookMtvTabClickListener). */
        fun onSongbookMtvTabClick(
            currentTab: Ref.ObjectRef<String>, searchText: EditText, btnTabAll: Button, btnTabMtv: Button, currentOffset: Ref.IntRef,
            isLoadingMore: Ref.BooleanRef, hasMore: Ref.BooleanRef, adapter: RemoteSongAdapter, tvCount: TextView, activity: MainActivity,
            currentQuery: Ref.ObjectRef<String>, pageSize: Int, totalDbSongs: Ref.IntRef, totalMtvSongs: Ref.IntRef, tvTitle: TextView, v: View
        ) = selectSongbookTab("mtv", currentTab, searchText, btnTabAll, btnTabMtv, currentOffset, isLoadingMore, hasMore, adapter,
            tvCount, activity, currentQuery, pageSize, totalDbSongs, totalMtvSongs, tvTitle)

        /**
         * A click on the tab that is already selected does nothing. Otherwise the new tab is
         * stored before the search box is cleared, so anything reacting to the cleared text
         * already sees the new tab, and then the first page is reloaded.
         */
        private fun selectSongbookTab(
            tab: String, currentTab: Ref.ObjectRef<String>, searchText: EditText, btnTabAll: Button, btnTabMtv: Button, currentOffset: Ref.IntRef,
            isLoadingMore: Ref.BooleanRef, hasMore: Ref.BooleanRef, adapter: RemoteSongAdapter, tvCount: TextView, activity: MainActivity,
            currentQuery: Ref.ObjectRef<String>, pageSize: Int, totalDbSongs: Ref.IntRef, totalMtvSongs: Ref.IntRef, tvTitle: TextView
        ) {
            if (currentTab.element != tab) {
                currentTab.element = tab
                updateSongbookTabUi(tab, btnTabAll, btnTabMtv, searchText)
                searchText.setText("")
                activity.showSongbookLoadSongs(currentOffset, hasMore, isLoadingMore, adapter, tvCount, currentTab,
                    currentQuery, pageSize, totalDbSongs, totalMtvSongs, btnTabAll, btnTabMtv, tvTitle, isSearch = true)
            }
        }
    }

    // -----------------------------------------------------------------------
    // QUEUE LIST MODAL
    // -----------------------------------------------------------------------

    private fun showQueueDialog() {
        // Sized to 95% of the screen width and 85% of its height. The list is fetched again each
        // time the dialog opens.
        val dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.dialog_queue)
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.window?.setLayout((resources.displayMetrics.widthPixels * 0.95).toInt(), (resources.displayMetrics.heightPixels * 0.85).toInt())

        val tvQueueSummary = dialog.findViewById<TextView>(R.id.tvQueueSummary)
        val rvQueue = dialog.findViewById<RecyclerView>(R.id.rvQueue)
        val btnCloseQueue = dialog.findViewById<Button>(R.id.btnCloseQueue)

        // A holder because the adapter callbacks refer to loadQueue, which refers to adapter.
        // loadQueue is first called only after adapter is assigned.
        val adapter = Ref.ObjectRef<RemoteQueueAdapter>()

        // Every call starts a new fetch. The delete handler uses it to refresh the whole list
        // after a removal.
        fun loadQueue() {
            lifecycleScope.launch {
                showQueueDialogLoadQueue(adapter, tvQueueSummary)
            }
        }

        adapter.element = RemoteQueueAdapter(
            onPlayNowClick = { queueItem, position ->
                lifecycleScope.launch {
                    // Position 0 is played with the player's "next" command. Any other row plays
                    // that song and is removed from the queue.
                    val ok = if (position == 0) client.sendControl("next") else { playAndRemoveFromQueue(queueItem, position, dialog); true }
                    // For any row other than the first, ok is true once playAndRemoveFromQueue
                    // returns, so the toast and the dismiss always follow.
                    if (ok) {
                        Toast.makeText(this@MainActivity, "Pinapatugtog ang queue item na ito", Toast.LENGTH_SHORT).show()
                        dialog.dismiss()
                    } else {
                        Toast.makeText(this@MainActivity, "Error sa pag-play sa player", Toast.LENGTH_SHORT).show()
                    }
                }
            },
            onDeleteClick = { _, position ->
                lifecycleScope.launch {
                    // Removes by adapter position. The list is reloaded on success, so the
                    // positions match the player's queue again before the next delete.
                    val ok = client.removeFromQueue(position)
                    if (ok) {
                        Toast.makeText(this@MainActivity, "Inalis sa listahan", Toast.LENGTH_SHORT).show()
                        // Refresh queue
                        loadQueue()
                    } else {
                        Toast.makeText(this@MainActivity, "Error sa pag-remove sa player", Toast.LENGTH_SHORT).show()
                    }
                }
            }
        )
        rvQueue.layoutManager = LinearLayoutManager(this)
        rvQueue.adapter = adapter.element

        // Called only after adapter.element is assigned, as the holder requires.
        loadQueue()

        btnCloseQueue.setOnClickListener {
            dialog.dismiss()
        }

        dialog.show()
    }

    // -----------------------------------------------------------------------
    // CONNECTION MODAL
    // -----------------------------------------------------------------------

    private fun showConnectDialog() {
        val dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.dialog_connect)
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // Takes 90% of the screen width, with a height that wraps its content.
        dialog.window?.setLayout((resources.displayMetrics.widthPixels * 0.9).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)

        val btnScanQr = dialog.findViewById<Button>(R.id.btnScanQr)
        val btnAutoScan = dialog.findViewById<Button>(R.id.btnAutoScan)

        // The dialog is dismissed first, so it is not left open behind the scanner. The scan
        // result is then handled by the launcher callback.
        btnScanQr?.setOnClickListener {
            dialog.dismiss()
            launchQrScanner()
        }

        btnAutoScan?.setOnClickListener {
            // The button text changes before discovery starts. connectViaDiscovery receives both
            // the dialog and the button.
            btnAutoScan.text = "NAGHAHANAP NG KARAOKE SA WI-FI..."
            lifecycleScope.launch {
                connectViaDiscovery(dialog, btnAutoScan)
            }
        }

        dialog.show()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the status loop, and with it any discovery still running inside it.
        statusPollJob?.cancel()
    }
}
