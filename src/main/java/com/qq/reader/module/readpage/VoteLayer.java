/*
 * A PageLayer that shows a VoteViewGroup for element types 100, 101 and 103. When page data binds
 * such an element, it sets the group's view type and top offset and posts the item state to the
 * group's handler. Messages that reach the layer are copied onto that same handler.
 */
package com.qq.reader.module.readpage;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.qq.reader.module.readpage.voteview.VoteViewGroup;
import com.qq.reader.readengine.kernel.tts.LayoutItem;

/**
 * 推荐票、打赏、月票的投票层（元素类型 100 推荐票，101 打赏，103 月票）
 */
public class VoteLayer extends PageLayer implements VoteViewGroup.VoteClickListener {
	VoteViewGroup voteView;

	public VoteLayer(Context context) {
		voteView = new VoteViewGroup(context);

		voteView.setInvalidateObserver(this);
		view = voteView;
		// GONE lasts only until the first visibility update, which switches between VISIBLE and
		// INVISIBLE.
		view.setVisibility(View.GONE);
	}

	@Override
	protected void onItemBound(LayoutItem layoutItem) {
		if (voteView != null) {
			int viewType = layoutItem.getElement().getType();
			applyViewType(viewType);

			float offBottom = layoutItem.getElement().getBottom();
			// E.g. an element bottom of 300.6 plus a top margin of 40 gives a top padding of 340
			// after truncation to int.
			offBottom += PageListener.getPageTopMargin();
			voteView.setViewGroupPadding(0, (int) offBottom, 0, 0);

			Message msg = voteView.getVoteViewGroupHander().obtainMessage();
			msg.what = 101;
			msg.arg1 = layoutItem.state;
			voteView.getVoteViewGroupHander().sendMessage(msg);
		}
	}
	
	@Override
	public void setHandler(Handler handler) {
		super.setHandler(handler);
		voteView.setBaseHander(handler);
	}

	@Override
	public boolean handleMessage(Message msg) {
		// The incoming Message is still owned by the dispatching Looper, so a fresh copy is sent
		// instead of re-sending the original.
		Message outMsg = Message.obtain();
		outMsg.copyFrom(msg);
		return voteView.getVoteViewGroupHander().sendMessage(outMsg);
	}

	private void applyViewType(int viewType) {
		switch (viewType) {
		case 100:
			voteView.setViewType(VoteViewGroup.ViewType.RECOMMENT);
			break;
		case 101:
			voteView.setViewType(VoteViewGroup.ViewType.REWARD);
			break;
		case 103:
			voteView.setViewType(VoteViewGroup.ViewType.MONTHTICKET);
			break;
		}
	}

	@Override
	public void onClick(View v) {
		if (listener != null) {
			listener.onLayerChanged(this);
		}
	}

	@Override
	protected boolean isTypeSupported(int elementType) {
		return elementType == 103
				|| elementType == 100
				|| elementType == 101;
	}
}
