/*
 * Signs a user in with two requests in a row: a login call with the username and password, then a
 * user-info call using the returned uid and token. Both replies are handed to
 * UserInfoModel.loginAndCache, and then the hosting activity closes. A missing reply, a failed
 * state or empty data stops the flow, turns the button back on, and shows the message both in the
 * text line and as a toast. The username field starts with the last logged-in account.
 */
package com.sy277.app.core.view.login

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.lifecycle.lifecycleScope
import com.sy277.app.R
import com.sy277.app.core.data.model.user.UserInfoVo
import com.sy277.app.core.tool.ToastT
import com.sy277.app.model.UserInfoModel
import com.sy277.jp.api.JPApiHelper
import kotlinx.coroutines.launch
import ui.fragment.SupportFragment

/**
 * 登录: 用户名 + 密码, 由服务端校验; 成功后关闭所在页面
 */
class LoginFragment : SupportFragment() {

    companion object {
        fun newObj(): LoginFragment = LoginFragment()
    }

    private lateinit var etUsername: EditText
    private lateinit var etPassword: EditText
    private lateinit var tvMsg: TextView
    private lateinit var btnLogin: Button

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.login_fragment, container, false)
        etUsername = ViewCompat.requireViewById<EditText>(view, R.id.et_username)
        etPassword = ViewCompat.requireViewById<EditText>(view, R.id.et_password)
        tvMsg = ViewCompat.requireViewById<TextView>(view, R.id.tv_msg)
        btnLogin = ViewCompat.requireViewById<Button>(view, R.id.btn_login)
        UserInfoModel.getInstance().lastLoggedAccount?.let { etUsername.setText(it) }
        btnLogin.setOnClickListener { login() }
        return view
    }

    private fun login() {
        // The username is trimmed, but the password is sent exactly as typed.
        val username = etUsername.text.toString().trim()
        val password = etPassword.text.toString()
        if (username.isEmpty()) {
            showMsg(getString(R.string.qingshuruyonghuming))
            return
        }
        if (password.isEmpty()) {
            showMsg(getString(R.string.qingshurumima))
            return
        }
        // Old messages are cleared and the button disabled, so a second tap cannot start a
        // parallel login.
        tvMsg.text = ""
        btnLogin.isEnabled = false
        // Runs in the view's lifecycle scope, so the work is cancelled when the view is destroyed,
        // before the fields it touches go stale.
        viewLifecycleOwner.lifecycleScope.launch {
            val map = hashMapOf("api" to "login", "username" to username, "password" to password)
            val loginVo = JPApiHelper.post<UserInfoVo>(map, UserInfoVo::class.java)
            val user = loginVo?.data
            // With no reply at all, the generic network message is shown. Otherwise the reply's
            // own msg is used; if that msg is null, the text line empties and no toast appears.
            if (loginVo == null || !loginVo.isStateOK || user == null) {
                btnLogin.isEnabled = true
                showMsg(loginVo?.msg ?: "网络异常, 请稍后重试")
                return@launch
            }
            // 用登录凭证取用户信息
            val infoMap = hashMapOf(
                "api" to "user_info",
                "uid" to user.uid.toString(),
                "token" to (user.token ?: "")
            )
            val infoVo = JPApiHelper.post<UserInfoVo>(infoMap, UserInfoVo::class.java)
            if (infoVo == null || !infoVo.isStateOK || infoVo.data == null) {
                btnLogin.isEnabled = true
                showMsg(infoVo?.msg ?: "网络异常, 请稍后重试")
                return@launch
            }
            // Caching happens only after both requests succeed, so a failed info call stores
            // nothing here.
            UserInfoModel.getInstance().loginAndCache(loginVo, infoVo)
            ToastT.success(getString(R.string.dengluchenggong))
            // On success the button stays disabled while the activity closes.
            activity?.finish()
        }
    }

    /**
     * ToastT skips a null or empty message, so such a message only clears the text line.
     */
    private fun showMsg(msg: String?) {
        tvMsg.text = msg
        ToastT.error(msg)
    }
}
