/*
 * Shows one teacher's evaluations in a toolbar screen. start passes the teacher id as an extra,
 * and initWidgets reads it back and puts a TeacherEvalFragment for that id into the container.
 */
package com.fentetia.order.pager

import android.content.Context
import android.content.Intent
import com.fentetia.core.base.BaseVBActivity
import app.ui.binding3.FrameToolbarBinding
import app.extensions.replaceFragment
import app.order.list.TeacherEvalFragment
import res.R

class EvalListActivity : BaseVBActivity<FrameToolbarBinding>() {
    companion object {
        fun start(context: Context, teacherId: String) {
            val intent = Intent(context, EvalListActivity::class.java)
            intent.putExtra("extra_teacher_id", teacherId)
            context.startActivity(intent)
        }
    }

    override fun inflateBinding() = FrameToolbarBinding.inflate(layoutInflater)
    override fun initWidgets() {
        // A missing extra becomes an empty id rather than null, so the fragment is still created.
        val teacherId = intent.getStringExtra("extra_teacher_id") ?: ""
        replaceFragment(R.id.container) {
            TeacherEvalFragment.newInstance(teacherId)
        }
        binding.toolbar.tvTitle.setText(R.string.view_evaluation)
    }

    override fun bindListeners() {
        binding.toolbar.ivBack.setOnClickListener { finish() }
    }
}
