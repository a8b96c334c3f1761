/*
 * Starts Google sign-in from a weakly held activity and handles the app's login result messages.
 * startSignIn builds sign-in options from a client id string resource and launches the sign-in
 * intent under requestCode, so the activity's result handling must match that code.
 * LoginMessageListener receives LoginConsumerMessage results: it hides the activity's progress,
 * and on success clears the session, notifies the activity's signInCallback and sets the beacon
 * dwell store state. On each named failure type it shows a message or notifies the callback, then
 * stops a running beacon dwell store. Both classes hold the activity weakly and do nothing once it
 * has been collected.
 */
package com.vallera.podifi.android.client.whitelabel.lib.utils

import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.imocarwash.spain.R
import com.vallera.podifi.android.client.whitelabel.lib.ui.activity.BaseActivity
import com.vallera.podifi.android.sdk.message.LoginConsumerMessage
import com.vallera.podifi.android.sdk.message.MessageListener
import com.vallera.podifi.android.sdk.model.Consumer
import timber.log.Timber
import java.lang.ref.WeakReference

internal class GoogleSignInHelper(activity: BaseActivity) {
    /**
     * Passed to startActivityForResult; the activity's result handler must compare against this
     * value to recognise the sign-in result.
     */
    val requestCode = 22532

    /**
     * Weak so the helper does not keep a finished activity alive; each use re-reads it and skips
     * the work when it is gone.
     */
    private val activityRef: WeakReference<BaseActivity> = WeakReference(activity)

    private var signInState: SignInState = SignInState()

    fun startSignIn() {
        activityRef.get()?.let { activity ->
            val context = activity.context
            val clientId =
                StringUtils.getString(context, R.string.google_signin_client_id)
            Timber.d("client id = %s", clientId)
            val intent = GoogleSignIn.getClient(
                context,
                GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).apply {
                    requestIdToken(
                        clientId
                    )
                    // Passing false leaves the refresh-token consent prompt unforced.
                    requestServerAuthCode(
                        clientId,
                        false
                    )

                    requestIdToken(
                        clientId
                    )

                    requestEmail()
                }.build(),
            ).signInIntent
            activity.startActivityForResult(intent, requestCode)
        }
    }

    class SignInState

    /**
     * Implemented by the activity's signInCallback; LoginMessageListener calls one method on
     * success and the other when login fails because the device may not change ownership.
     */
    interface SignInCallback {
        fun onGoogleSignInComplete(consumer: Consumer)
        fun onGoogleSignInConfirmConsumerDeviceNotAllowed()
    }

    class LoginMessageListener(activity: BaseActivity): MessageListener<LoginConsumerMessage> {
        private val activityRef: WeakReference<BaseActivity> = WeakReference(activity)

        /**
         * Stops the beacon dwell store only if it is running, and does nothing when the activity,
         * application or store is gone; called after each handled failure.
         */
        private fun resetLoginState() {
            activityRef.get()?.whiteLabelApplication?.beaconDwellStore?.let {
                if (it.isRunning) {
                    it.stop()
                }
            }
        }

        override fun onMessage(msg: LoginConsumerMessage) {
            Timber.d(
                "Got login callback message type:%s",
                msg.type
            )
            activityRef.get()?.let { activity ->
                activity.hideProgress()
                // Other message types fall to the empty else branch and leave the dwell store
                // untouched.
                when (msg.type) {
                    LoginConsumerMessage.Type.SUCCESS -> {
                        val consumer: Consumer = msg.consumer
                        activity.whiteLabelApplication.clearSession()
                        activityRef.get()?.let { activityInner ->
                            activityInner.signInCallback?.onGoogleSignInComplete(consumer)
                        }
                        activity.whiteLabelApplication.beaconDwellStore.setState(2)
                    }
                    LoginConsumerMessage.Type.FAILED_DEVICE_OWNERSHIP_CHANGE_NOT_ALLOWED -> {
                        activity.signInCallback.onGoogleSignInConfirmConsumerDeviceNotAllowed()
                        resetLoginState()
                    }
                    LoginConsumerMessage.Type.FAILED_NO_CONNECTION -> {
                        ThreadUtils.showMessage(
                            R.string.EE_LOGIN_REGISTER_FAILED_NO_CONNECTION,
                            msg,
                            activity.context
                        )
                        resetLoginState()
                    }

                    LoginConsumerMessage.Type.FAILED_INVALID_CREDENTIALS -> {
                        ThreadUtils.showMessage(
                            R.string.EE_LOGIN_REGISTER_FAILED_INVALID_CREDENTIALS,
                            msg,
                            activity.context
                        )
                        resetLoginState()
                    }

                    LoginConsumerMessage.Type.FAILED_INVALID_ACCESS_TOKEN -> {
                        ThreadUtils.showMessage(
                            R.string.EE_LOGIN_REGISTER_FAILED_INVALID_ACCESS_TOKEN,
                            msg,
                            activity.context
                        )
                        resetLoginState()
                    }

                    LoginConsumerMessage.Type.FAILED -> {
                        ThreadUtils.showMessage(
                            R.string.EE_LOGIN_REGISTER_FAILED,
                            msg,
                            activity.context
                        )
                        resetLoginState()
                    }

                    else -> {
                    }
                }
            }
        }
    }
}
