package app.order.list

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.comment.EvalRequest
import app.net.ApiObserver
import app.order.adapter.EvalAdapter
import app.repository.EvalRepository
import autodispose2.AutoDispose
import autodispose2.androidx.lifecycle.AndroidLifecycleScopeProvider
import com.drakeet.multitype.MultiTypeAdapter

/**
 * A teacher's evaluations, a page at a time; the next page loads when the list reaches its end.
 */
class TeacherEvalFragment : Fragment() {

    companion object {
        private const val PAGE_SIZE = 10

        fun newInstance(teacherId: String): Fragment = TeacherEvalFragment().apply {
            arguments = Bundle().apply { putString("extra_teacher_id", teacherId) }
        }
    }

    private val repository = EvalRepository()
    private val items = ArrayList<Any>()
    private val adapter = MultiTypeAdapter(items).apply { register(EvalRequest::class.java, EvalAdapter()) }
    private var page = 1
    private var hasMore = true
    private var loading = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        RecyclerView(requireContext()).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = this@TeacherEvalFragment.adapter
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    if (!recyclerView.canScrollVertically(1)) load()
                }
            })
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        load()
    }

    private fun load() {
        if (loading || !hasMore) return
        loading = true
        val teacherId = requireArguments().getString("extra_teacher_id").orEmpty()
        repository.getEvalList(teacherId, page, PAGE_SIZE)
            .to(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(viewLifecycleOwner, Lifecycle.Event.ON_DESTROY)))
            .subscribe(object : ApiObserver<List<EvalRequest>>() {
                override fun onNext(t: List<EvalRequest>) {
                    val start = items.size
                    items.addAll(t)
                    adapter.notifyItemRangeInserted(start, t.size)
                    hasMore = t.size >= PAGE_SIZE
                    page++
                }

                override fun onFinish() {
                    loading = false
                }
            })
    }
}
