/*
 * Binds the report screen: a title bar, a radio group of reason buttons, a free-text reason field,
 * a list, a text view and a submit button. inflate creates the layout and hands it to bind, which
 * finds eleven ids in a fixed order. bind wraps the toolbar subtree in a nested TitleBarBinding
 * from app.ui.binding. Every view is searched from the root, so the binding only checks that the
 * views exist, not how they are nested. The first missing id stops the process and is reported by
 * name in a NullPointerException.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import app.config2.ResourceIds;
import app.ui.binding.TitleBarBinding;

import androidx.viewbinding.ViewBinding;

public final class ReportReasonBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final Button submit;

  @NonNull
  public final EditText reason;

  @NonNull
  public final RadioButton abuse;

  @NonNull
  public final RadioButton bloodyViolence;

  /**
   * Both the group and its radio buttons come from separate root-wide lookups. Nothing here checks
   * that the buttons actually sit inside this group.
   */
  @NonNull
  public final RadioGroup group;

  @NonNull
  public final RadioButton otherReasons;

  @NonNull
  public final RadioButton pornography;

  @NonNull
  public final RadioButton spam;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TitleBarBinding toolbar;

  @NonNull
  public final TextView eval;

  private ReportReasonBinding(@NonNull LinearLayout root, @NonNull Button submit,
      @NonNull EditText reason, @NonNull RadioButton abuse, @NonNull RadioButton bloodyViolence,
      @NonNull RadioGroup group, @NonNull RadioButton otherReasons,
      @NonNull RadioButton pornography, @NonNull RadioButton spam,
      @NonNull RecyclerView recyclerView, @NonNull TitleBarBinding toolbar,
      @NonNull TextView eval) {
    this.root = root;
    this.submit = submit;
    this.reason = reason;
    this.abuse = abuse;
    this.bloodyViolence = bloodyViolence;
    this.group = group;
    this.otherReasons = otherReasons;
    this.pornography = pornography;
    this.spam = spam;
    this.recyclerView = recyclerView;
    this.toolbar = toolbar;
    this.eval = eval;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ReportReasonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReportReasonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only to shape layout params. Attaching happens through addView, which
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(ResourceIds.Layout.reportReason, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReportReasonBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      // The lookup order decides which id is reported. If both submit and eval are missing, submit
      // is named, because it is checked first.
      id = ResourceIds.Id.submit;
      Button submit = rootView.findViewById(id);
      if (submit == null) {
        break missingId;
      }

      id = ResourceIds.Id.reason;
      EditText reason = rootView.findViewById(id);
      if (reason == null) {
        break missingId;
      }

      id = ResourceIds.Id.abuse;
      RadioButton abuse = rootView.findViewById(id);
      if (abuse == null) {
        break missingId;
      }

      id = ResourceIds.Id.bloodyViolence;
      RadioButton bloodyViolence = rootView.findViewById(id);
      if (bloodyViolence == null) {
        break missingId;
      }

      // The group is looked up after abuse and bloodyViolence. A missing group is therefore
      // reported only when those two buttons were found.
      id = ResourceIds.Id.group;
      RadioGroup group = rootView.findViewById(id);
      if (group == null) {
        break missingId;
      }

      id = ResourceIds.Id.otherReasons;
      RadioButton otherReasons = rootView.findViewById(id);
      if (otherReasons == null) {
        break missingId;
      }

      id = ResourceIds.Id.pornography;
      RadioButton pornography = rootView.findViewById(id);
      if (pornography == null) {
        break missingId;
      }

      id = ResourceIds.Id.spam;
      RadioButton spam = rootView.findViewById(id);
      if (spam == null) {
        break missingId;
      }

      id = ResourceIds.Id.recyclerView;
      // This uses the androidx RecyclerView type, so any view under this id must be a RecyclerView
      // or a subclass, or the cast throws.
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = ResourceIds.Id.toolbar;
      View toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }
      // TitleBarBinding.bind runs before eval is checked. A failure inside the title bar is raised
      // even when eval is also missing.
      TitleBarBinding binding_toolbar = TitleBarBinding.bind(toolbar);

      id = ResourceIds.Id.eval;
      TextView eval = rootView.findViewById(id);
      if (eval == null) {
        break missingId;
      }

      // The cast requires the screen root to be a LinearLayout. It runs only after all eleven
      // lookups and the nested bind have succeeded.
      return new ReportReasonBinding((LinearLayout) rootView, submit, reason, abuse,
          bloodyViolence, group, otherReasons, pornography, spam, recyclerView, binding_toolbar,
          eval);
    }
    // getResourceName maps the id from the break to a package:type/name string, so the message
    // names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
