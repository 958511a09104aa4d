/*
 * Shows the login fragment over the whole content area. The fragment is added only on first
 * creation, because a recreated activity gets it back from its fragment manager.
 */
package com.sy277.app.core.view.login

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

/**
 * 登录页: 承载 LoginFragment
 */
class LoginActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .add(android.R.id.content, LoginFragment.newObj())
                .commit()
        }
    }
}
