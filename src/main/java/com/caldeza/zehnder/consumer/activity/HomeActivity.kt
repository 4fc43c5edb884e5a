/*
 * Hosts the main screens in one fragment container, with a navigation drawer and a toolbar whose
 * end icon switches the current setup fragment between its normal view and a help guide. The
 * content is set in onCreate, and through the base class that runs init, which shows the home
 * fragment, and then wires the toolbar icons and the drawer menu. Fragments call back through
 * addFragment to push screens and through hideHeaderText to reset the toolbar. The technical
 * assistance screen calls onSendDebugInformation to share a report built from the active
 * configuration held in the companion object.
 */
package com.caldeza.zehnder.consumer.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View

import androidx.core.view.GravityCompat
import androidx.fragment.app.Fragment

import com.google.android.material.navigation.NavigationView
import com.caldeza.zehnder.consumer.R
import com.caldeza.zehnder.consumer.configuration.Configuration
import com.caldeza.zehnder.consumer.databinding.ActivityHomeBinding
import com.caldeza.zehnder.consumer.interfaces.ReferenceNumberListener
import com.caldeza.zehnder.consumer.fragment.HomeFragment
import com.caldeza.zehnder.consumer.fragment.TechnicalAssistanceFragment
import com.caldeza.zehnder.consumer.fragment.ProductSetupBoostOverrunTimersFragment
import com.caldeza.zehnder.consumer.fragment.ProductSetupHumiditySensorFragment
import com.caldeza.zehnder.consumer.fragment.ProductSetupLockFlowSettingsFragment
import com.caldeza.zehnder.consumer.fragment.ProductSetupNonDisturbanceOptionsFragment
import com.caldeza.zehnder.consumer.fragment.ProductSetupRequiredFlowRateFragment

class HomeActivity : BaseActivity(), View.OnClickListener, NavigationView.OnNavigationItemSelectedListener,
    ReferenceNumberListener {

    /**
     * One flag serves all setup fragments: each end-icon tap on a setup fragment toggles it, and
     * only hideHeaderText sets it back to false.
     */
    private var isVisibleHelpGuide = false

    private lateinit var binding: ActivityHomeBinding
    private lateinit var context: Context

    /**
     * These are kept on the class rather than an instance so other screens can read and replace
     * them; Volatile makes a write from one thread visible to reads on another.
     */
    companion object {
        @Volatile
        var activeConfiguration: Configuration? = null

        @Volatile
        var updatedConfiguration: Configuration? = null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityHomeBinding.inflate(layoutInflater)
        // The binding must be assigned first, because this call runs init and
        // setViewOnClickListener from BaseActivity, and both of them use binding.
        setContentView(binding.root)
    }

    override fun init() {
        context = this
        // This uses setFragment, not addFragment, so the home fragment is never on the back stack
        // and Back from it finishes the activity.
        setFragment(HomeFragment.newInstance())
        binding.toolbar.imgStartIcon.visibility = View.VISIBLE
        binding.toolbar.imgEndIcon.visibility = View.GONE
    }

    override fun setViewOnClickListener() {
        binding.toolbar.imgStartIcon.setOnClickListener(this@HomeActivity)
        binding.toolbar.imgEndIcon.setOnClickListener(this@HomeActivity)
        binding.navView.setNavigationItemSelectedListener(this@HomeActivity)
    }

    private fun openDrawer() {
        binding.drawerLayout.openDrawer(GravityCompat.START)
    }

    override fun onClick(view: View) {
        if (view == binding.toolbar.imgStartIcon) {
            openDrawer()
        } else if (view == binding.toolbar.imgEndIcon) {
            // The current fragment decides the action; a tap on any fragment type not listed below
            // has no effect.
            val fragment = supportFragmentManager.findFragmentById(R.id.fragment_container)
            when (fragment) {
                is ProductSetupRequiredFlowRateFragment -> {
                    // Example: with the flag false, the first tap makes it true, shows the guide,
                    // hides the drawer icon and titles the toolbar; a second tap makes it false,
                    // restores the icon and hides the title. The four cases below repeat these
                    // steps for their own fragment types.
                    isVisibleHelpGuide = !isVisibleHelpGuide
                    fragment.showHelpGuide(isVisibleHelpGuide)
                    if (isVisibleHelpGuide) {
                        binding.toolbar.imgStartIcon.visibility = View.GONE
                        binding.toolbar.headerTitle.visibility = View.VISIBLE
                        binding.toolbar.headerTitle.text = getString(R.string.help_guide)
                    }else{
                        binding.toolbar.imgStartIcon.visibility = View.VISIBLE
                        binding.toolbar.headerTitle.visibility = View.GONE
                    }
                }

                is ProductSetupNonDisturbanceOptionsFragment -> {
                    isVisibleHelpGuide = !isVisibleHelpGuide
                    fragment.showHelpGuide(isVisibleHelpGuide)
                    if (isVisibleHelpGuide) {
                        binding.toolbar.imgStartIcon.visibility = View.GONE
                        binding.toolbar.headerTitle.visibility = View.VISIBLE
                        binding.toolbar.headerTitle.text = getString(R.string.help_guide)
                    }else{
                        binding.toolbar.imgStartIcon.visibility = View.VISIBLE
                        binding.toolbar.headerTitle.visibility = View.GONE
                    }
                }

                is ProductSetupBoostOverrunTimersFragment -> {
                    isVisibleHelpGuide = !isVisibleHelpGuide
                    fragment.showHelpGuide(isVisibleHelpGuide)
                    if (isVisibleHelpGuide) {
                        binding.toolbar.imgStartIcon.visibility = View.GONE
                        binding.toolbar.headerTitle.visibility = View.VISIBLE
                        binding.toolbar.headerTitle.text = getString(R.string.help_guide)
                    }else{
                        binding.toolbar.imgStartIcon.visibility = View.VISIBLE
                        binding.toolbar.headerTitle.visibility = View.GONE
                    }
                }

                is ProductSetupHumiditySensorFragment -> {
                    isVisibleHelpGuide = !isVisibleHelpGuide
                    fragment.showHelpGuide(isVisibleHelpGuide)
                    if (isVisibleHelpGuide) {
                        binding.toolbar.imgStartIcon.visibility = View.GONE
                        binding.toolbar.headerTitle.visibility = View.VISIBLE
                        binding.toolbar.headerTitle.text = getString(R.string.help_guide)
                    }else{
                        binding.toolbar.imgStartIcon.visibility = View.VISIBLE
                        binding.toolbar.headerTitle.visibility = View.GONE
                    }
                }
                is ProductSetupLockFlowSettingsFragment -> {
                    isVisibleHelpGuide = !isVisibleHelpGuide
                    fragment.showHelpGuide(isVisibleHelpGuide)
                    if (isVisibleHelpGuide) {
                        binding.toolbar.imgStartIcon.visibility = View.GONE
                        binding.toolbar.headerTitle.visibility = View.VISIBLE
                        binding.toolbar.headerTitle.text = getString(R.string.help_guide)
                    }else{
                        binding.toolbar.imgStartIcon.visibility = View.VISIBLE
                        binding.toolbar.headerTitle.visibility = View.GONE
                    }
                }

                is HomeFragment ->{
                    // The home menu has no guide, so the flag is left as it is and only the
                    // default toolbar is restored.
                    binding.toolbar.imgStartIcon.visibility = View.VISIBLE
                    binding.toolbar.headerTitle.visibility = View.GONE
                }
            }
        }
    }


    /**
     * This replaces the fragment without a back stack entry, so Back cannot return to the replaced
     * fragment.
     */
    private fun setFragment(fragment: Fragment) {
        val transaction = supportFragmentManager.beginTransaction()
        transaction.replace(binding.fragmentContainer.id, fragment)
        transaction.commit()
    }

    fun addFragment(fragment: Fragment) {
        // Only the product setup steps show the help-guide icon, from their onResume.
        binding.toolbar.imgEndIcon.visibility = View.GONE
        val transaction = supportFragmentManager.beginTransaction()
        transaction.replace(binding.fragmentContainer.id, fragment)
        // The back stack entry lets Back pop this screen and bring back the fragment it replaced.
        transaction.addToBackStack(null)
        transaction.commit()
    }

    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.nav_setting -> {
                moveActivity(context, SettingsActivity::class.java, false, false, null)
            }
        }
        // This runs for every menu item, so the drawer closes even when the item opens nothing;
        // returning true shows the item as selected.
        binding.drawerLayout.closeDrawer(GravityCompat.START)
        return true
    }

    /**
     * Sends the reference number and the fan's values through the system chooser, as the product
     * information export does, with the photos the technical assistance screen picked, then
     * answers that screen.
     */
    override fun onSendDebugInformation(result: String) {
        val fragment = supportFragmentManager.findFragmentById(R.id.fragment_container) as TechnicalAssistanceFragment
        // With no photos a single send is enough; with photos the multiple-send action is used so
        // that EXTRA_STREAM can carry the whole list.
        val sendIntent = Intent(if (fragment.photos.isEmpty()) Intent.ACTION_SEND else Intent.ACTION_SEND_MULTIPLE)
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, result)
        // Each record becomes one line of display name and value; when activeConfiguration is null
        // the safe calls give null, and the text ends with the word null after the newline.
        sendIntent.putExtra(Intent.EXTRA_TEXT, result + "\n" + activeConfiguration?.getConfigurationRecords()
            ?.joinToString("\n") { "${it?.displayName}: ${it?.value}" })
        if (fragment.photos.isNotEmpty()) sendIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, fragment.photos)
        sendIntent.type = "text/plain"
        // The chooser lets the user pick the app that sends the report, with the app name as its
        // title.
        startActivity(Intent.createChooser(sendIntent, getString(R.string.app_name)))
        fragment.emailSent(0)
    }

    /**
     * Lets fragments restore the default toolbar and clear the shared flag when they leave the
     * guide state; the help-guide icon shows on the product setup steps, which call this from
     * onResume, and not on the home menu.
     */
    fun hideHeaderText() {
        isVisibleHelpGuide = false
        // The end icon stays hidden on the home fragment and is shown on any other fragment,
        // whatever the flag held before.
        binding.toolbar.imgEndIcon.visibility =
            if (supportFragmentManager.findFragmentById(R.id.fragment_container) is HomeFragment) View.GONE else View.VISIBLE
        binding.toolbar.headerTitle.visibility = View.GONE
        binding.toolbar.imgStartIcon.visibility = View.VISIBLE
    }

}
