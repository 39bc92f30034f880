package app.home

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import autodispose2.AutoDispose
import autodispose2.androidx.lifecycle.AndroidLifecycleScopeProvider
import com.fentetia.xbx.teacher.R
import com.fentetia.xbx.teacher.pager.h5.H5CallFragment
import app.binding.FragmentPersonalBinding
import app.extensions.attachFragment
import app.ui.titlebar.RouteNavigator
import ui.fragment.ViewBindingFragment
import user.AvatarBus

class PersonalFragment : ViewBindingFragment<FragmentPersonalBinding>() {

    private lateinit var h5Fragment: H5CallFragment

    companion object {

        const val TAG = "PersonalFragment"

        fun newInstance(): PersonalFragment {
            return PersonalFragment()
        }
    }

    private fun observeLifecycle() {

        // Reloads the web page whenever AvatarBus emits. The subscription is disposed on this
        // fragment's ON_DESTROY.
        AvatarBus.observe()
                .to(
                        AutoDispose.autoDisposable(
                                AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)
                        )
                )
                .subscribe { h5Fragment.reload() }
    }

    override fun initWidgets() {
        // The cast throws if createModeFragment returns anything other than an H5CallFragment.
        h5Fragment =
                attachFragment(fragment = this, containerId = R.id.container) {
                    RouteNavigator.instance.createModeFragment()
                } as H5CallFragment

        // Must run after h5Fragment is assigned, because the subscriber uses it.
        observeLifecycle()
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentPersonalBinding {
        return FragmentPersonalBinding.inflate(inflater, container, false)
    }
}
