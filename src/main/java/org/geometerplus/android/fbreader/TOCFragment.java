/*
 * Shows the book's table of contents as an expandable list, with a header for the cover, title and
 * author, a back button and a chapter count. refresh() builds a TOCAdapter over the model's
 * TOCTree and marks the current TOC element, which getView paints red. Tapping an entry or using
 * the context menu reaches openBookText. That method can block entries past the probation share of
 * paragraphs with a purchase broadcast; otherwise it moves the book view to the entry's paragraph.
 */
package org.geometerplus.android.fbreader;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.ListFragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.mouee.fbreader.interfaces.Refresh;

import org.geometerplus.fbreader.bookmodel.TOCTree;
import org.geometerplus.fbreader.fbreader.FBReaderApp;
import org.geometerplus.zlibrary.core.resources.ZLResource;
import org.geometerplus.zlibrary.core.tree.ZLTree;
import org.geometerplus.zlibrary.ui.android.R;
import org.geometerplus.zlibrary.ui.android.library.ZLAndroidActivity;

public class TOCFragment extends ListFragment implements Refresh{
	private static final int PROCESS_TREE_ITEM_ID = 0;
	private static final int READ_BOOK_ITEM_ID = 1;
	private static final String TAG="TOCFragment";

	/**
	 * Rebuilt on each successful refresh(); while the model or tree is null it stays as it was,
	 * possibly null.
	 */
	private TOCAdapter myAdapter;
	/**
	 * Item compared by identity in getView to pick the red text colour.
	 */
	private ZLTree<?> mySelectedItem;

	private TextView tv_all;
	private RelativeLayout rl_info;
	private ImageView iv_img;
	private TextView tv_name,tv_nickName;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.toc, container, false);


		ImageView read_back_btn = (ImageView) rootView.findViewById(R.id.back_read_btn);
		tv_all = (TextView) rootView.findViewById(R.id.tv_all);
		rl_info = (RelativeLayout) rootView.findViewById(R.id.rl_info);
		iv_img = (ImageView) rootView.findViewById(R.id.iv_img);
		tv_name = (TextView) rootView.findViewById(R.id.tv_name);
		tv_nickName = (TextView) rootView.findViewById(R.id.tv_nickName);

        read_back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
				if(FBReader.menu != null)FBReader.menu.toggle();
            }
        });
		rl_info.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				// Launches an activity in another package by explicit class name, passing the book
				// id as an int under "ebookId".
				intent.setClassName("com.selvobex.shiyou", "com.selvobex.shiyou.BookDetailsActivity");
				Bundle bundle = new Bundle();
				bundle.putInt("ebookId", Integer.valueOf(ZLAndroidActivity.ebookId));
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});

		// Memory caching stays on but nothing goes to disk, so the cover is fetched again after
		// the memory cache is gone.
		RequestOptions options = new RequestOptions().skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.NONE);
		Glide.with(getActivity())
				.load(ZLAndroidActivity.eBookImg)
				.apply(options)
				.into(iv_img);
		tv_name.setText(ZLAndroidActivity.ebookName);
		tv_nickName.setText(ZLAndroidActivity.authorName);

		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// refresh() runs here, not in onCreateView, because TOCAdapter's constructor calls
		// getListView(), which needs the created view.
		refresh();
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		final int position =
				((AdapterView.AdapterContextMenuInfo)item.getMenuInfo()).position;
		final TOCTree treeItem = (TOCTree)myAdapter.getItem(position);
		switch (item.getItemId()) {
			case PROCESS_TREE_ITEM_ID:
				myAdapter.runTreeItem(treeItem);
				return true;
			case READ_BOOK_ITEM_ID:
				myAdapter.openBookText(treeItem);
				return true;
			default:
				return super.onContextItemSelected(item);
		}
	}


	@Override
	public void refresh() {
		final FBReaderApp fbreader = FBReaderApp.Instance();

		// With no app instance, model or tree, nothing changes, and the adapter and count label
		// keep their previous state.
		if (fbreader != null && fbreader.Model != null) {
			final TOCTree tree = fbreader.Model.TOCTree;
			if (tree != null) {
				myAdapter = new TOCAdapter(tree);
				TOCTree currentTOCElement = fbreader.getCurrentTOCElement();
				myAdapter.selectItem(currentTOCElement);
				mySelectedItem = currentTOCElement;
				// The label reads "共N章" with N the adapter's getCount() at this moment.
				tv_all.setText("共"+myAdapter.getCount()+"章");
			}
		}
	}

	private final class TOCAdapter extends ZLTreeAdapter {
		TOCAdapter(TOCTree tree) {
			super(getListView(), tree);
		}

		@Override
		public void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) {
			final TOCTree treeItem = (TOCTree)getItem(((AdapterView.AdapterContextMenuInfo)menuInfo).position);
			if (treeItem.hasChildren()) {
				menu.setHeaderTitle(treeItem.getText());
				final ZLResource resource = ZLResource.resource("tocView");
				menu.add(0, PROCESS_TREE_ITEM_ID, 0,
						resource.getResource(isOpen(treeItem) ? "collapseTree" : "expandTree").getValue());
				menu.add(0, READ_BOOK_ITEM_ID, 0, resource.getResource("readText").getValue());
			}
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.toc_tree_item, parent, false);
			}
			TOCTree treeItem = (TOCTree)getItem(position);
			setIcon((ImageView)convertView.findViewById(R.id.toc_tree_item_icon), treeItem);
			final TextView textView = (TextView)convertView.findViewById(R.id.toc_tree_item_text);
			textView.setText(treeItem.getText());
			// Identity comparison: only the exact object found in refresh() as the current element
			// shows red.
			textView.setTextColor((treeItem == mySelectedItem) ? Color.RED:Color.BLACK);
			// An entry that is not open is passed to expandOrCollapseTree while getClicked()
			// returns false, so entries get expanded as they are drawn.
			if (!isOpen(treeItem) && !getClicked()){
				expandOrCollapseTree(treeItem);
			}
			return convertView;
		}

		void openBookText(final TOCTree treeItem) {
			final TOCTree.Reference reference = treeItem.getReference();
			if (reference != null) {
				FBReaderApp app = (FBReaderApp)FBReaderApp.Instance();
				int paragraphsNumber = app.Model.getTextModel().getParagraphsNumber();
				FBReader baseActivity = (FBReader)getActivity();
				// Entries past the probation share are refused when probationRate is positive. For
				// example, with probationRate 10 and 500 paragraphs the limit is 50, so paragraph
				// 51 sends a "tip_purchase" broadcast carrying the page limit and returns without
				// moving.
				if(FBReader.probationRate > 0 && reference.ParagraphIndex > FBReader.probationRate * paragraphsNumber / 100){
					int pageUpperLimit = app.getPageUpperLimit();
					Intent intent = new Intent("tip_purchase");
					intent.putExtra("pageLimit",pageUpperLimit);
					baseActivity.sendBroadcast(intent);
					return;
				}
				baseActivity.getHandler().obtainMessage(10).sendToTarget();
				// Runs before gotoPosition, so it acts while the book view is still at its old
				// position; the view then jumps to the start of the entry's paragraph.
				app.addInvisibleBookmark();
				app.BookTextView.gotoPosition(reference.ParagraphIndex, 0, 0);
				app.showBookTextView();
			}
		}

		@Override
		protected boolean runTreeItem(ZLTree<?> tree) {
			// When the base class handles the item this stops; otherwise the item's text is
			// opened. The method returns true either way.
			if (super.runTreeItem(tree)) {
				return true;
			}
			openBookText((TOCTree)tree);
			return true;
		}
	}
}
