package app.home

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import autodispose2.AutoDispose
import autodispose2.androidx.lifecycle.AndroidLifecycleScopeProvider
import com.fentetia.xbx.teacher.R
import app.pay2.PayWebFragment
import app.binding.FragmentPersonalBinding
import app.extensions.attachFragment
import app.extensions.uiScheduler
import app.ui.titlebar.RouteNavigator
import ui.fragment.ViewBindingFragment
import user.AvatarBus

class PersonalFragment : ViewBindingFragment<FragmentPersonalBinding>() {

    private lateinit var h5Fragment: PayWebFragment

    companion object {

        const val TAG = "PersonalFragment"

        fun newInstance(): PersonalFragment {
            return PersonalFragment()
        }
    }

    private fun observeLifecycle() {

        // Reloads the web page whenever AvatarBus emits. The subscription is disposed on this
        // fragment's ON_DESTROY. The bus replays the last avatar on subscribing, here before the H5
        // fragment has its view, so the reload waits for the main thread's next turn.
        AvatarBus.observe()
                .observeOn(uiScheduler)
                .to(
                        AutoDispose.autoDisposable(
                                AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)
                        )
                )
                .subscribe { h5Fragment.reloadPage() }
    }

    override fun initWidgets() {
        // The cast throws if createModeFragment returns anything other than a PayWebFragment.
        h5Fragment =
                attachFragment(fragment = this, containerId = R.id.container) {
                    RouteNavigator.createModeFragment()
                } as PayWebFragment

        // Must run after h5Fragment is assigned, because the subscriber uses it.
        observeLifecycle()
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentPersonalBinding {
        return FragmentPersonalBinding.inflate(inflater, container, false)
    }
}
