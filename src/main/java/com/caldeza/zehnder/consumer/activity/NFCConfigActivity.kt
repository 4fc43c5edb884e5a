package com.caldeza.zehnder.consumer.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.nfc.NfcAdapter
import android.nfc.NfcManager
import android.nfc.Tag
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.util.Log
import android.view.View
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.caldeza.zehnder.consumer.R
import com.caldeza.zehnder.consumer.configuration.Configuration
import com.caldeza.zehnder.consumer.configuration.ConfigurationManager
import com.caldeza.zehnder.consumer.databinding.ActivityNfcconfigBinding
import com.caldeza.zehnder.consumer.impl.NFCISODEPClient
import com.caldeza.zehnder.consumer.impl.ZehnderNfcMessageBuilder
import com.caldeza.zehnder.consumer.interfaces.NfcClient
import com.caldeza.zehnder.consumer.interfaces.NfcClientListener
import com.caldeza.zehnder.consumer.model.ConfigurationRecord
import com.caldeza.zehnder.consumer.model.ConfigurationRecordName
import com.caldeza.zehnder.consumer.utils.Extensions.showToast
import java.util.Calendar
import java.util.Date
import java.util.concurrent.Executors

class NFCConfigActivity : BaseActivity(), NfcClientListener, View.OnClickListener,
    NfcAdapter.ReaderCallback {

    enum class Mode {
        READ,
        WRITE,
        WRITE_WITH_AUTH
    }

    private lateinit var binding: ActivityNfcconfigBinding

    private var nfcClient: NfcClient? = null
    private lateinit var context: Context
    private var TAG = "NFCConfigActivity"
    private var nfcManager: NfcManager? = null
    private var nfcAdapter: NfcAdapter? = null

    // We should keep the requested write/read just in case of any NFC communication errors or we
    // move outside of the NFC range and back again it enable us to restart read/write as needed
    private var fanReadRequested = false
    private var fanWriteRequested = false

    // Set once the connected fan model is found to be incompatible, so later connection errors
    // are no longer shown
    private var fanNotCompatible = false

    private var handler: Handler? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityNfcconfigBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    override fun init() {
        context = this
        handler = Handler(Looper.getMainLooper())
        nfcManager = this.getSystemService(Context.NFC_SERVICE) as NfcManager
        nfcAdapter = nfcManager!!.defaultAdapter
        if (nfcAdapter == null) {
        binding.llAnimation.visibility = View.GONE
        binding.tvNoNfc.visibility = View.VISIBLE
            binding.tvNoNfc.text = this.getString(R.string.device_not_support)
        } else {
            nfcClient =
                NFCISODEPClient(nfcAdapter!!, ZehnderNfcMessageBuilder(context))
            (nfcClient as NFCISODEPClient).registerListener(this)
            Glide.with(context).asGif()
                .load(R.drawable.nfc_animation)
                .listener(object : RequestListener<GifDrawable?> {
                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<GifDrawable?>?,
                        isFirstResource: Boolean
                    ): Boolean {
                        return false
                    }

                    override fun onResourceReady(
                        resource: GifDrawable?,
                        model: Any?,
                        target: Target<GifDrawable?>?, dataSource: DataSource?,
                        isFirstResource: Boolean
                    ): Boolean {
                        resource?.setLoopCount(1)
                        return false
                    }
                }).into(binding.nfcAnimation)
        }
    }

    override fun setViewOnClickListener() {
        binding.tvNoNfc.setOnClickListener(this)
    }

    override fun onResume() {
        super.onResume()
        try {
            setupForegroundDispatch(this, nfcAdapter)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Both requests are cleared on resume, so a retry pending from before a pause is dropped
        // until the next onConnect.
        fanWriteRequested = false
        fanReadRequested = false

        nfcClient?.apply {
            // With NFC switched off, the status button opens the system NFC settings. The listener
            // is set again on each resume.
            if (!this.isEnabled()) {
                binding.btnConnectionStatus.visibility = View.VISIBLE

                binding.btnConnectionStatus.text = getString(R.string.nfc_settings)
                binding.btnConnectionStatus.setOnClickListener {
                    val intent = Intent(Settings.ACTION_NFC_SETTINGS)
                    startActivity(intent)
                }
            }
        }
    }

    override fun onClick(view: View) {
        when (view) {
            binding.tvNoNfc -> {
                finish()
            }
        }
    }

    override fun onConnect(nfcClient: NfcClient) {
        try {
            if (mode == Mode.READ) {
                requestFanRead(nfcClient)
            } else if (mode == Mode.WRITE || mode == Mode.WRITE_WITH_AUTH) {
                requestFanWrite(nfcClient)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onDisconnect(nfcClient: NfcClient) {
        try {
            // A disconnect during a read restarts it only if the read has not yet finished; reads
            // that already succeeded cleared the flag.
            if (mode == Mode.READ && fanReadRequested) {
                requestFanRead(nfcClient)
            } else if (mode == Mode.WRITE || mode == Mode.WRITE_WITH_AUTH) {
                // If a write is requested then restart the write only if it is still pending
                if (fanWriteRequested) {
                    requestFanWrite(nfcClient)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun requestFanRead(nfcClient: NfcClient?) {
        nfcClient?.apply {
            fanReadRequested = true
            // All NFC reads and UI work run on the main thread through this handler. This line
            // runs on the caller's thread, which may be the tag executor.
            handler?.post {
                if (!this.isEnabled()) {
                    binding.btnConnectionStatus.visibility = View.VISIBLE

                    binding.btnConnectionStatus.text = getString(R.string.nfc_settings)
                    binding.btnConnectionStatus.setOnClickListener {
                        val intent = Intent(Settings.ACTION_NFC_SETTINGS)
                        startActivity(intent)
                    }
                } else if (!this.isConnected()) {
                    if (fanNotCompatible) {
                        // Fan isn't compatible so do not show any additional messages
                    } else {
                        binding.btnConnectionStatus.visibility = View.VISIBLE

                        binding.btnConnectionStatus.text = getString(R.string.nfc_format_error)
                    }
                } else {
                    val configuration = this.readConfiguration()
                    if (configuration != null) {
                        // If we can successfully read the configuration then we stop requesting the
                        // read, otherwise leave requested as we can safely try again
                        val productId = configuration.getConfigurationRecord(ConfigurationRecordName.PRODUCT_ID)?.value as? Int ?: 0
                        // A product ID below 100, or none, marks a model this screen rejects as
                        // non-compatible.
                        if (productId >= 100) {
                            // Clearing the request only after a compatible read means a failed or
                            // null read keeps fanReadRequested set, so onDisconnect retries the
                            // read on the next pass.
                            fanReadRequested = false
                            activeConfiguration = configuration

                            binding.btnConnectionStatus.visibility = View.VISIBLE
                            binding.btnConnectionStatus.text = getString(R.string.connection_successful)
                            binding.btnConnectionStatus.setOnClickListener {
                                onNFCReadComplete()
                            }
                            // Navigation starts at once; the click listener set above only repeats
                            // it if the button is tapped before the screen changes.
                            onNFCReadComplete()
                        } else {
                            // From here on, later "not connected" results show no error, so the
                            // incompatibility message stays on screen.
                            fanNotCompatible = true

                            binding.btnConnectionStatus.visibility = View.VISIBLE
                            binding.btnConnectionStatus.text = getString(R.string.non_compatible_model)
                        }
                    }
                }
            }
        }
    }

    private fun requestFanWrite(nfcClient: NfcClient?) {
        nfcClient?.apply {
            fanWriteRequested = true
            handler?.post {
                if (!this.isEnabled()) {
                    binding.btnConnectionStatus.visibility = View.VISIBLE
                    binding.btnConnectionStatus.text = getString(R.string.nfc_settings)
                    binding.btnConnectionStatus.setOnClickListener {
                        val intent = Intent(Settings.ACTION_NFC_SETTINGS)
                        startActivity(intent)
                    }
                    Log.e(TAG, "requestFanWrite - NFC isn't enabled")
                } else if (!this.isConnected()) {
                    binding.btnConnectionStatus.visibility = View.VISIBLE
                    binding.btnConnectionStatus.text = getString(R.string.nfc_format_error)
                    binding.btnConnectionStatus.setOnClickListener {
                        this@NFCConfigActivity.showToast("NFC isn't connected")
                        moveActivity(context, HomeActivity::class.java, true, true, null)
                    }
                    Log.e(TAG, "requestFanWrite - NFC isn't connected")
                } else {
                    Log.e(TAG, "requestFanWrite - NFC connected - writing")
                    try {
                        val configuration = this.readConfiguration()
                        if (configuration != null) {
                            // Check the serial number is still valid and the same in the produced config
                            // and that the connected unit hasn't changed from the original
                            val checkSerialNumber = updatedConfiguration?.getConfigurationRecord(ConfigurationRecordName.PRODUCT_SERIAL_NO)?.value
                                ?.equals(configuration.getConfigurationRecord(ConfigurationRecordName.PRODUCT_SERIAL_NO)!!.value) ?: false

                            if (checkSerialNumber) {
                                // Check the state of the Force Commissioned flag and ensure it doesn't get
                                // set to on accidentally unless really required.
                                setForceCommissioned(configuration, updatedConfiguration)

                                // Ensure that we are writing up-to-date date/time values to the transferred
                                // configuration
                                addCurrentDateTime(updatedConfiguration)

                                // A false return leaves fanWriteRequested set, so the write is
                                // tried again on the next disconnect or connect.
                                if (writeConfiguration(updatedConfiguration)) {
                                    val writtenConfiguration = this.readConfiguration()

                                    if (writtenConfiguration != null) {
                                        // Keep a reference to the last known active configuration so that
                                        // anything looking for the active configuration after a read/write
                                        // attempt gets the most up-to-date data.
                                        activeConfiguration = writtenConfiguration
                                    }

                                    // The configuration is read back and compared with what was
                                    // sent; on a mismatch the differing records are only logged
                                    // and fanWriteRequested stays true, so the write repeats on
                                    // the next pass.
                                    if (updatedConfiguration != writtenConfiguration) {
                                        // Validation check failed so log the records that differ
                                        for (updatedConfigurationRecord in updatedConfiguration?.getConfigurationRecords()!!) {
                                            val writtenConfigurationRecord: ConfigurationRecord? =
                                                writtenConfiguration?.getConfigurationRecord(
                                                    updatedConfigurationRecord?.name
                                                )
                                            if (updatedConfigurationRecord?.value != writtenConfigurationRecord?.value) {
                                                Log.d(
                                                    "ERROR",
                                                    "${updatedConfigurationRecord?.name} ${updatedConfigurationRecord?.value} ${writtenConfigurationRecord?.value}"
                                                )
                                            }
                                        }
                                    } else if (mode == Mode.WRITE_WITH_AUTH) {
                                        // Poll the fan for the result of the user authentication
                                        checkAuthStatus(0)
                                    } else {
                                        Log.i(TAG, "Transfer Successful")

                                        // Do not trigger the set of requested write if we are moving in and
                                        // out of the NFC range as we have a successful write of the config
                                        fanWriteRequested = false
                                        binding.btnConnectionStatus.visibility = View.VISIBLE
                                        binding.btnConnectionStatus.text = getString(R.string.transfer_successful)
                                        binding.btnConnectionStatus.setOnClickListener {
                                            onNFCWriteComplete()
                                        }
                                    }
                                }
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()                    }
                }
            }
        }
    }

    private fun setForceCommissioned(original: Configuration, updated: Configuration?) {
        try {
            // Sets the FORCE_COMMISSION flag of the updated configuration from the commissioning
            // flags of the original configuration and whether the airflow rates were changed.

            val fanCommissioned = original.getConfigurationRecord(ConfigurationRecordName.FAN_COMMISSIONED)?.value as Boolean

            // Priority order: LOCAL_COMMISSIONED wins over everything, then an uncommissioned fan
            // forces commissioning, and only a commissioned fan looks at the airflow rates. For
            // example, rate A 120 to 120 and rate B 90 to 100 counts as a change and sets the flag
            // true. Any missing or null record makes a cast throw; the catch leaves the flag as it
            // was.
            if (original.getConfigurationRecord(ConfigurationRecordName.LOCAL_COMMISSIONED)?.value as Boolean) {
                // Local flag set to true therefore the Force Commission is set to false
                Log.i(TAG, "LOCAL_COMMISSIONED true, so setting FORCE_COMMISSIONED false")
                updated?.getConfigurationRecord(ConfigurationRecordName.FORCE_COMMISSION)!!.value = false
            } else if (!fanCommissioned) {
                // Neither locally nor fan commissioned therefore the Force Commission is set to true
                Log.i(TAG, "LOCAL_COMMISSIONED false and FAN_COMMISSIONED false, so setting FORCE_COMMISSIONED true")
                updated?.getConfigurationRecord(ConfigurationRecordName.FORCE_COMMISSION)!!.value = true
            } else {
                // Fan commissioned: Force Commission is only set to true if an airflow rate changed
                val holdAirA = original.getConfigurationRecord(ConfigurationRecordName.AIRFLOW_RATE_A)?.value as Int
                val airflowAUnchanged = holdAirA == updated!!.getConfigurationRecord(ConfigurationRecordName.AIRFLOW_RATE_A)?.value as Int
                if (airflowAUnchanged && (original.getConfigurationRecord(ConfigurationRecordName.AIRFLOW_RATE_B)?.value as Int) == updated.getConfigurationRecord(ConfigurationRecordName.AIRFLOW_RATE_B)?.value as Int) {
                    Log.i(TAG, "LOCAL_COMMISSIONED false, FAN_COMMISSIONED true and airflow settings NOT changed, so setting FORCE_COMMISSIONED false")
                    updated.getConfigurationRecord(ConfigurationRecordName.FORCE_COMMISSION)!!.value = false
                } else {
                    Log.i(TAG, "LOCAL_COMMISSIONED false, FAN_COMMISSIONED true and airflow settings changed, so setting FORCE_COMMISSIONED true")
                    updated.getConfigurationRecord(ConfigurationRecordName.FORCE_COMMISSION)!!.value = true
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Attempts 0 to 10 run, so there are eleven reads spread over about 5 s at 500 ms intervals.
     * Each retry reads the fan on the main thread, because postDelayed uses the main looper.
     */
    private fun checkAuthStatus(attempt: Int) {
        // Polls the fan up to 10 times, every 500 ms, for the result of the user authentication
        val configuration = nfcClient!!.readConfiguration()
        if (configuration != null) {
            val userAuthenticationSuccess = configuration.getConfigurationRecord(ConfigurationRecordName.USER_AUTHENTICATION_SUCCESS)?.value as Boolean
            val userAuthenticationFailure = configuration.getConfigurationRecord(ConfigurationRecordName.USER_AUTHENTICATION_FAILURE)?.value as Boolean

            // The latest read becomes the active configuration even while the result is still
            // pending.
            activeConfiguration = configuration

            // Neither flag set means the fan has no answer yet. If both are set, success takes
            // priority in the text shown.
            if (!userAuthenticationFailure && !userAuthenticationSuccess) {
                if (attempt < 10) {
                    handler!!.postDelayed({ checkAuthStatus(attempt + 1) }, 500)
                } else {
                    // Do not trigger the set of requested write if we are moving in and out of the
                    // NFC range as no authentication response was received
                    fanWriteRequested = false
                    handler!!.post {
                        binding.btnConnectionStatus.visibility = View.VISIBLE
                        binding.tvResponse.visibility = View.VISIBLE
                        binding.btnConnectionStatus.text = getString(R.string.cancel)
                        binding.tvResponse.text = getString(R.string.no_auth_response)
                    }
                }
            } else {
                val success = if (userAuthenticationSuccess) {
                    "COMPLETE"
                } else {
                    "AUTH FAILED"
                }

                fanWriteRequested = false

                handler!!.post {
                    binding.tvResponse.visibility = View.VISIBLE
                    binding.tvResponse.text = success
                    // Either answer ends the write: the button hands the configurations to home
                    binding.btnConnectionStatus.setOnClickListener {
                        onNFCWriteComplete()
                    }

                    if (userAuthenticationFailure) {
                        binding.btnConnectionStatus.visibility = View.VISIBLE
                        binding.btnConnectionStatus.text = getString(R.string.cancel)
                    } else if (userAuthenticationSuccess) {
                        binding.btnConnectionStatus.visibility = View.VISIBLE
                        binding.btnConnectionStatus.text = getString(R.string.transfer_successful)
                    }
                }
            }
        } else {
            // Do not trigger the set of requested write if we are moving in and out of the
            // NFC range as the configuration could not be read
            fanWriteRequested = false
            handler!!.post {
                binding.btnConnectionStatus.visibility = View.VISIBLE
                binding.tvResponse.visibility = View.VISIBLE
                binding.btnConnectionStatus.text = getString(R.string.cancel)
                binding.tvResponse.text = getString(R.string.auth_failure)
            }
        }
    }

    private fun addCurrentDateTime(updated: Configuration?) {
        try {
            val calendar = Calendar.getInstance()
            calendar.time = Date()
            val minute = calendar[Calendar.MINUTE]
            // HOUR_OF_DAY gives the 24-hour clock, 0 to 23, not the 12-hour HOUR field.
            val hour = calendar[Calendar.HOUR_OF_DAY]
            // Calendar.DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday; subtracting one gives
            // Monday as 1, and Sunday's 0 is mapped to 7, so the value sent is always 1 to 7.
            val day: Int = if (calendar[Calendar.DAY_OF_WEEK] - 1 == 0) {
                // If -1 == 0 it's Sunday and must be 7, if not it's correct
                7
            } else {
                calendar[Calendar.DAY_OF_WEEK] - 1
            }
            val date = calendar[Calendar.DATE]
            // Calendar.MONTH is zero-based, so January is 0 and the value sent is 1 to 12.
            val month = calendar[Calendar.MONTH] + 1
            // YEAR is stored as years since 2000, so 2024 becomes 24; a year before 2000 would go
            // negative.
            val year = calendar[Calendar.YEAR] - 2000

            // Every CURRENT_* record must exist in the updated configuration; a missing one
            // throws, the catch below swallows it, and the records already set before it keep
            // their new values.
            updated!!.getConfigurationRecord(ConfigurationRecordName.CURRENT_MINUTE)!!.value = minute
            updated.getConfigurationRecord(ConfigurationRecordName.CURRENT_HOUR)!!.value = hour
            updated.getConfigurationRecord(ConfigurationRecordName.CURRENT_DAY)!!.value = day
            updated.getConfigurationRecord(ConfigurationRecordName.CURRENT_DATE)!!.value = date
            updated.getConfigurationRecord(ConfigurationRecordName.CURRENT_MONTH)!!.value = month
            updated.getConfigurationRecord(ConfigurationRecordName.CURRENT_YEAR)!!.value = year
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    private fun setupForegroundDispatch(activity: Activity, adapter: NfcAdapter?) {
        val extras = Bundle()
        // Wait 5 seconds between checks that the tag is still present
        extras.putInt(NfcAdapter.EXTRA_READER_PRESENCE_CHECK_DELAY, 5000)

        // Reader mode delivers tags to onTagDiscovered instead of through intents. SKIP_NDEF_CHECK
        // avoids an NDEF probe on each tag, because the client speaks ISO-DEP directly.
        adapter?.enableReaderMode(
            activity,
            this,
            NfcAdapter.FLAG_READER_NFC_A or
                    NfcAdapter.FLAG_READER_NFC_B or
                    NfcAdapter.FLAG_READER_NFC_F or
                    NfcAdapter.FLAG_READER_NFC_V or
                    NfcAdapter.FLAG_READER_NFC_BARCODE or
                    NfcAdapter.FLAG_READER_SKIP_NDEF_CHECK or
                    NfcAdapter.FLAG_READER_NO_PLATFORM_SOUNDS, extras
        )
    }

    private fun stopForegroundDispatch(activity: Activity, mAdapter: NfcAdapter) {
        mAdapter.disableReaderMode(activity)
    }

    override fun onTagDiscovered(tag: Tag) {
        executeNdefReaderTask(tag)
    }

    private fun executeNdefReaderTask(tag: Tag) {
        // A new single-thread executor is created for each discovered tag, so the blocking connect
        // never runs on the reader-mode callback thread. It is shut down once that task is given,
        // so its thread ends when the connect is done.
        val executor = Executors.newSingleThreadExecutor()

        executor.execute {
            // Hand the discovered tag to the client and connect off the main thread
            try {
                nfcClient?.setTag(tag)
                nfcClient?.connect()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        executor.shutdown()
    }

    private fun onNFCReadComplete() {
        showToast("NFC Read Complete")
        val configurationManager = ConfigurationManager(this)

        // Older configuration layouts are migrated before cloning, so the active and updated
        // copies share the latest layout.
        if (!configurationManager.isConfigurationLatestVersion(activeConfiguration!!)) {
            activeConfiguration = configurationManager.migrateConfigurationToLatestConfiguration(
                activeConfiguration!!
            )
        }

        // The pending edits start as an independent clone, so changes made to them do not change
        // the active configuration they are compared against.
        updatedConfiguration = activeConfiguration!!.clone()

        HomeActivity.activeConfiguration = activeConfiguration
        HomeActivity.updatedConfiguration = updatedConfiguration

        moveActivity(context, HomeActivity::class.java, true, true, null)
    }

    private fun onNFCWriteComplete() {
        Log.e("test", "onNFCWriteComplete")
        showToast("NFC Write Complete")
        // After a write, the read-back configuration becomes the baseline and the pending edits
        // are reset to a copy of it.
        updatedConfiguration = activeConfiguration!!.clone()

        HomeActivity.activeConfiguration = activeConfiguration
        HomeActivity.updatedConfiguration = updatedConfiguration

        moveActivity(context, HomeActivity::class.java, true, true, null)
    }


    override fun onPause() {
        try {
            // Reader mode is turned off before super.onPause, because enableReaderMode requires
            // the activity to be in the foreground.
            nfcAdapter?.let { stopForegroundDispatch(this, it) }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        super.onPause()
    }


    override fun onDestroy() {
        super.onDestroy()
        // Unregistering stops the client from calling back into this activity after it is
        // destroyed.
        nfcClient?.deRegisterListener(this)
    }

    companion object {
        /**
         * Mode lives in the companion, so it must be set through setMode before this activity
         * starts. If it is null, onConnect does nothing.
         */
        private var mode: Mode? = null

        @Volatile
        var updatedConfiguration : Configuration? = null

        @Volatile
        var activeConfiguration : Configuration? = null

        fun setMode(mode: Mode) {
            Companion.mode = mode
        }

        fun setWriteConfigurations(
            activeConfiguration: Configuration?,
            updatedConfiguration: Configuration?
        ) {
            this.activeConfiguration = activeConfiguration
            this.updatedConfiguration = updatedConfiguration
        }
    }

    private val MIME_ZEHNDER = "application/vnd.zehnder"
}
