/*
 * Holds the root of the evaluation_form layout and typed references to the views inside it, so
 * callers reach them without their own lookups. Both inflate overloads build the view tree and
 * hand it to bind. bind resolves every required child by ID and wraps the toolbar child in a
 * TitleBarBinding. Only then does it construct the object through the private constructor. All
 * references are final and set once, and a missing child makes bind throw instead of returning a
 * partial binding.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.binding.TitleBarBinding;

import app.R;

import androidx.viewbinding.ViewBinding;

public final class EvaluationFormBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnCommit;

  @NonNull
  public final EditText etEval;

  @NonNull
  public final FrameLayout groupClose;

  @NonNull
  public final LinearLayout groupEval;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Holds a nested binding rather than a view: bind wraps the view with ID toolbar in
   * TitleBarBinding, so its children are reached through this object.
   */
  @NonNull
  public final TitleBarBinding toolbar;

  @NonNull
  public final TextView tvBad;

  @NonNull
  public final TextView tvChoose;

  @NonNull
  public final TextView tvEval;

  @NonNull
  public final TextView tvGeneral;

  @NonNull
  public final TextView tvGood;

  @NonNull
  public final TextView tvScoreHint;

  /**
   * Private, so instances come only from bind; it just stores references that bind has already
   * checked for null.
   */
  private EvaluationFormBinding(@NonNull RelativeLayout rootView, @NonNull Button btnCommit,
      @NonNull EditText etEval, @NonNull FrameLayout groupClose, @NonNull LinearLayout groupEval,
      @NonNull ImageView ivClose, @NonNull RecyclerView recyclerView,
      @NonNull TitleBarBinding toolbar, @NonNull TextView tvBad, @NonNull TextView tvChoose,
      @NonNull TextView tvEval, @NonNull TextView tvGeneral, @NonNull TextView tvGood,
      @NonNull TextView tvScoreHint) {
    this.rootView = rootView;
    this.btnCommit = btnCommit;
    this.etEval = etEval;
    this.groupClose = groupClose;
    this.groupEval = groupEval;
    this.ivClose = ivClose;
    this.recyclerView = recyclerView;
    this.toolbar = toolbar;
    this.tvBad = tvBad;
    this.tvChoose = tvChoose;
    this.tvEval = tvEval;
    this.tvGeneral = tvGeneral;
    this.tvGood = tvGood;
    this.tvScoreHint = tvScoreHint;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no layout params from a container and is not
   * attached anywhere.
   */
  @NonNull
  public static EvaluationFormBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EvaluationFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach set to false so the inflater can build layout params for
    // the root without adding it. Attaching is done explicitly below, which needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.evaluation_form, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EvaluationFormBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block to the error below.
    int id;
    missingId: {
      // id is updated before each lookup, so the error names the first missing view in this order;
      // with tv_bad absent and all earlier views present, id still holds R.id.tv_bad at the break.
      id = R.id.btn_commit;
      Button btnCommit = rootView.findViewById(id);
      if (btnCommit == null) {
        break missingId;
      }

      id = R.id.et_eval;
      EditText etEval = rootView.findViewById(id);
      if (etEval == null) {
        break missingId;
      }

      id = R.id.group_close;
      FrameLayout groupClose = rootView.findViewById(id);
      if (groupClose == null) {
        break missingId;
      }

      id = R.id.group_eval;
      LinearLayout groupEval = rootView.findViewById(id);
      if (groupEval == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }
      // The toolbar is bound here, before the remaining lookups, so TitleBarBinding.bind runs even
      // if a later view turns out to be missing.
      TitleBarBinding binding_toolbar = TitleBarBinding.bind(toolbar);

      id = R.id.tv_bad;
      TextView tvBad = rootView.findViewById(id);
      if (tvBad == null) {
        break missingId;
      }

      id = R.id.tv_choose;
      TextView tvChoose = rootView.findViewById(id);
      if (tvChoose == null) {
        break missingId;
      }

      id = R.id.tv_eval;
      TextView tvEval = rootView.findViewById(id);
      if (tvEval == null) {
        break missingId;
      }

      id = R.id.tv_general;
      TextView tvGeneral = rootView.findViewById(id);
      if (tvGeneral == null) {
        break missingId;
      }

      id = R.id.tv_good;
      TextView tvGood = rootView.findViewById(id);
      if (tvGood == null) {
        break missingId;
      }

      id = R.id.tv_score_hint;
      TextView tvScoreHint = rootView.findViewById(id);
      if (tvScoreHint == null) {
        break missingId;
      }

      // The cast assumes the layout root is a RelativeLayout; a different root type throws
      // ClassCastException here.
      return new EvaluationFormBinding((RelativeLayout) rootView, btnCommit, etEval, groupClose,
          groupEval, ivClose, recyclerView, binding_toolbar, tvBad, tvChoose, tvEval, tvGeneral,
          tvGood, tvScoreHint);
    }
    // Reached only through a break; getResourceName turns the failing int id into its readable
    // name of the form package:type/entry for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
