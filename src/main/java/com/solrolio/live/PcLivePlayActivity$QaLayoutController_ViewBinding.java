/*
 * Binds the Q&A controller's list, input, visibility icon and tips views from a source view. It
 * attaches debouncing click listeners that call inputQaMsg, changeShowQaStatus and sendQaMsg on
 * the target. The three clickable views are held in private fields so unbind can remove their
 * listeners after nulling the controller's view fields. After the first unbind the target is null,
 * and any further call throws IllegalStateException.
 */
package com.solrolio.live;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telvivo.solrolio.R;

public class PcLivePlayActivity$QaLayoutController_ViewBinding<T extends PcLivePlayActivity.QaLayoutController> implements Unbinder {
  protected T target;

  private View view2131165412;

  private View view2131165732;

  private View view2131165413;

  @UiThread
  public PcLivePlayActivity$QaLayoutController_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mQaList = Utils.findRequiredViewAsType(source, R.id.rv_qa_container, "field 'mQaList'", RecyclerView.class);
    // The input field is clickable too, so a tap on it calls inputQaMsg as well as giving it focus
    // for typing.
    view = Utils.findRequiredView(source, R.id.id_qa_input, "field 'qaInput' and method 'inputQaMsg'");
    target.qaInput = Utils.castView(view, R.id.id_qa_input, "field 'qaInput'", EditText.class);
    view2131165412 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.inputQaMsg();
      }
    });
    // The same view fills qaVisibleStatus and triggers changeShowQaStatus, so it is cast for the
    // field and kept uncast for unbind.
    view = Utils.findRequiredView(source, R.id.self_qa_invisible, "field 'qaVisibleStatus' and method 'changeShowQaStatus'");
    target.qaVisibleStatus = Utils.castView(view, R.id.self_qa_invisible, "field 'qaVisibleStatus'", ImageView.class);
    view2131165732 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeShowQaStatus();
      }
    });
    target.qaTips = Utils.findRequiredViewAsType(source, R.id.qa_show_tips, "field 'qaTips'", TextView.class);
    // Send is a method-only binding: the controller gets no field for it, and the private field
    // exists only so unbind can remove the listener.
    view = Utils.findRequiredView(source, R.id.id_qa_send, "method 'sendQaMsg'");
    view2131165413 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendQaMsg();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means the bindings were already cleared, so this rejects a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mQaList = null;
    target.qaInput = null;
    target.qaVisibleStatus = null;
    target.qaTips = null;

    // Listeners are removed in the same order they were added, and each reference is dropped right
    // after its listener is removed.
    view2131165412.setOnClickListener(null);
    view2131165412 = null;
    view2131165732.setOnClickListener(null);
    view2131165732 = null;
    view2131165413.setOnClickListener(null);
    view2131165413 = null;

    this.target = null;
  }
}
