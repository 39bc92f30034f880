/*
 * Hosts a payment web page in H5Fragment and answers its JavaScript calls through PayJsBridge,
 * which is installed in initWidgets before the base setup runs. Pay requests go to a PayManager
 * built from the host activity in initData. Navigation requests open app activities. Share data
 * sent by the page is parsed and kept until showShareDialog builds a ShareDialog from it. Every
 * bridge call except setShareData is wrapped in runOnMainThread, and activity results are passed
 * to the last dialog created.
 */
package app.pay2

import android.content.Intent
import androidx.fragment.app.Fragment
import app.extensions.gson
import app.extensions.runOnMainThread
import app.extensions.withArguments
import app.pay.PackageImage
import app.pay.PayEventBus
import app.pay.PayManager
import app.share3.ShareDialog
import app.ui.titlebar.H5Fragment
import app.ui.titlebar.NoopJsBridge
import com.fentetia.im.pager.ConversationActivity
import com.fentetia.order.pager.OrderActivity
import com.fentetia.order.pager.PaySuccessActivity
import com.fentetia.xbx.teacher.pager.h5.H5CallActivity
import com.fentetia.xbx.teacher.pager.login.LoginByPasswordActivity
import com.fentetia.xbx.teacher.pager.settings.SettingsActivity
import com.fentetia.xbx.teacher.pager.user.PersonalInfoActivity
import app.share.content.ShareData
import app.share.content.ShareWeb
import org.json.JSONObject
import user.ActivityJumper
import user.LogoutManager

class PayWebFragment : H5Fragment() {
    private lateinit var payHelper: PayManager
    private var shareData: ShareData<*>? = null

    companion object {

        /**
         * The url is stored under the argument key "extra_url"; the fragment's own code here never
         * reads it.
         */
        fun newInstance(url: String): Fragment {
            return PayWebFragment().withArguments {
                putString("extra_url", url)
            }
        }
    }

    override fun initData() {
        // Assigned before the base setup runs. Every pay call in the bridge reads this lateinit
        // field, and reading it before this point would throw
        // UninitializedPropertyAccessException.
        payHelper = PayManager(requireActivity())
        super.initData()
    }

    override fun initWidgets() {
        setJsCallback(PayJsBridge())
        super.initWidgets()
    }

    /**
     * Kept after show so that onActivityResult can reach the dialog that started a share.
     */
    private var dialog: ShareDialog? = null

    override fun showShareDialog() {
        // Does nothing until the page has sent share data of type "url"; any other type leaves
        // shareData null.
        shareData?.let { data ->
            dialog = ShareDialog.ShareDialogBuilder(requireActivity())
                    .withShareData(data)
                    .create()
            dialog?.show()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // QQ and Qzone answer a share through the result, which the share dialog hands to Umeng.
        dialog?.forwardActivityResult(requestCode, resultCode, data)
    }

    inner class PayJsBridge : NoopJsBridge() {

        override fun alipay(packageId: String) {
            runOnMainThread {
                payHelper.payByAlipay(packageId).execute()
            }
        }

        override fun alipayData(alipayData: String) {
            runOnMainThread {
                payHelper.payAlipayData(alipayData).execute()
            }
        }


        /**
         * Runs on the calling thread and only replaces the field. Example:
         * {"type":"url","data":{...}} gives a ShareWeb built by gson from the data object, and
         * {"type":"image","data":{}} sets shareData to null. Input that is not JSON, or has no
         * "data" object, throws JSONException.
         */
        override fun setShareData(json: String) {
            val wrapperJson = JSONObject(json)
            val type = wrapperJson.optString("type")
            val data = wrapperJson.getJSONObject("data")
            shareData = when (type) {
                "url" -> gson.fromJson(data.toString(), ShareWeb::class.java)
                else -> null
            }
        }

        override fun teacherExitAccount() {
            runOnMainThread {
                // The fragment is passed along with the context, so the logout flow gets the
                // fragment as well as its context.
                LogoutManager.requestLogout(requireContext(), this@PayWebFragment)
            }
        }

        override fun toChatUI(targetId: String) {
            runOnMainThread {
                ConversationActivity.start(requireContext(), targetId)
            }
        }

        override fun toEventCenterUI() {
           runOnMainThread {
               ActivityJumper.toEventCenter(requireContext())
           }
        }

        override fun toH5UI(url: String) {
           runOnMainThread {
               if (url.startsWith("http")) {
                   H5CallActivity.open(requireContext(), url)
               } else {
                   H5CallActivity.openWithHost(requireContext(), url)
               }
           }
        }

        override fun toLoginUI() {
            runOnMainThread {
                LoginByPasswordActivity.start(requireActivity(), "")
            }
        }

        override fun toOrderListUI() {
           runOnMainThread{
               OrderActivity.start(requireContext())
           }
        }

        override fun toPaySuccessUI(outTradeNo: String) {
           runOnMainThread{
               PaySuccessActivity.start(requireContext(), outTradeNo)
           }
        }

        override fun toPersonalInfoUI() {
          runOnMainThread{
              PersonalInfoActivity.start(requireContext())
          }
        }

        override fun toSettingsUI() {
           runOnMainThread{
               SettingsActivity.start(requireContext())
           }
        }
        override fun wechatPay(packageId: String) {
           runOnMainThread{
               payHelper.payByWechat(packageId).execute()
           }
        }

        override fun wechatPayData(payData: String?) {
           runOnMainThread {
               // A null payData is ignored, so no payment starts.
               payData?.let {
                   payHelper.payWechatData(it).execute()
               }
           }
        }

        override fun goBack() {
           runOnMainThread{
               // Finishes the whole host activity, not just this fragment.
               requireActivity().finish()
           }
        }

        override fun parentPay(packageId: String, image: String) {
            runOnMainThread{
                // No payment is started here; the package id and image are only posted on
                // PayEventBus for its subscribers.
                PayEventBus.postParent(PackageImage(packageId, image))
            }
        }

    }

}
