/*
 * Builds the rows of a lesson test from a list of MondaiItemAnswer, with the row layout picked
 * once by the test type given to the constructor: 1 gives a write-in field, 2 a question picture
 * as row 0 followed by three-choice rows, 3 a true/false pair and 4 two text buttons. Each row
 * builder inflates its layout only when no recycled view is offered, caches the child views in a
 * ViewHolder tag and then rebinds them. One isShowAnswer flag, flipped by setShowAnswer, moves
 * every row between answering mode and review mode, where buttons are disabled and the correct
 * choice or answer text is shown. Typed answers live in a map keyed by question number rather than
 * in the views.
 */
package minna.no.nihongo.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import minna.no.nihongo.R;

@SuppressLint("DefaultLocale") 
public class MondaiAdapter extends BaseAdapter {

	private ArrayList<MondaiItemAnswer> items;
	private Context mContext;
	private boolean isShowAnswer = false;
	/**
	 * Test type from the constructor; a value outside 1 to 4 matches no case in getView, which
	 * then hands back convertView unchanged.
	 */
	private int TYPE;
	/**
	 * Text typed in write-in rows, keyed by question number; the watcher in writeView fills it and
	 * every bind reads it back.
	 */
	private SparseArray<String> written = new SparseArray<String>();
	
	public MondaiAdapter(Context mContext, ArrayList<MondaiItemAnswer> mondaiItems, int TEST_TYPE) {
		this.mContext = mContext;
		this.items = mondaiItems;
		this.TYPE = TEST_TYPE;
	}
	
	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the question number, not the position.
		return items.get(position).num;
	}

	@Override
	public int getItemViewType(int position) {
		// The type-2 question picture is kept out of row reuse, see questionImage.
		return TYPE == 2 && position == 0 ? IGNORE_ITEM_VIEW_TYPE : super.getItemViewType(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
    	MondaiItemAnswer item = items.get(position);
		View result = convertView;
    	
		switch (TYPE) {
		case 1:
			result = writeView(convertView, item, parent);
			break;
		case 4:
			result = textView(convertView, item, parent);
			break;
		case 2:
			// Row 0 of a picture test is rebuilt as a new ImageView on every call and never takes
			// convertView.
			if(position == 0) {
				result = questionImage(item);
			} else {
				result = imageView(convertView, item, parent);
			}
			break;
		case 3:
			result = truefalseView(convertView, item, parent);
			break;
		}
		return result;
	}

	private View textView(View convertView, MondaiItemAnswer item, ViewGroup parent) {
		ViewHolder holder = null;
	    if (convertView == null) {
        	convertView = ((LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.mondai_textview, parent, false);
        	holder = new ViewHolder();
        	holder.num = (TextView)convertView.findViewById(R.id.tv_mondai_num);
        	holder.ans1 = (Button)convertView.findViewById(R.id.btn_mondai_image_asw1);
        	holder.ans2 = (Button)convertView.findViewById(R.id.btn_mondai_image_asw2);
        	convertView.setTag(holder);
        } else {
        	holder = (ViewHolder) convertView.getTag();
        }
        
	    holder.num.setText(String.valueOf(item.num));
	    
	    // The answer holds the two choices separated by whitespace, so "a b" puts "a" on the first
	    // button and "b" on the second; fewer than two tokens makes asws[1] throw
	    // ArrayIndexOutOfBoundsException.
	    String[] asws = item.answer.split("\\s+");
	    holder.ans1.setText(asws[0]);
	    holder.ans2.setText(asws[1]);
	    return convertView;
	}
	
	private View truefalseView(View convertView, MondaiItemAnswer item, ViewGroup parent) {
		ViewHolder holder = null;
	    if (convertView == null) {
        	convertView = ((LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.mondai_truefalse, parent, false);
        	holder = new ViewHolder();
        	holder.num = (TextView)convertView.findViewById(R.id.tv_mondai_num);
        	holder.ans1 = (Button)convertView.findViewById(R.id.imv_true);
        	holder.ans2 = (Button)convertView.findViewById(R.id.imv_false);
        	convertView.setTag(holder);
        } else {
        	holder = (ViewHolder) convertView.getTag();
        }
        
	    holder.num.setText(String.valueOf(item.num));
	    
	    // Each bind attaches new listeners holding this row's view, so pressing one button
	    // re-skins only its partner in the same row.
	    holder.ans1.setOnClickListener(new ButtonClickListener(convertView));
	    holder.ans2.setOnClickListener(new ButtonClickListener(convertView));
	    
	    // The tapped choice is not stored anywhere, so every bind, including one on a recycled
	    // row, resets both buttons to what the flag dictates.
	    setTrueFalseResult(convertView, item.result);
	    
	    return convertView;
	}
	
	/**
	 * result is expected to be "t" or "f" and must not be null. In review mode both buttons are
	 * disabled and only the correct one gets the answer background; for "t" the true button
	 * becomes test_true and the false button keeps its current background. Any other string
	 * disables both without highlighting.
	 */
	private void setTrueFalseResult(View view, String result) {
		int[] ids = { R.id.imv_true, R.id.imv_false };
		int[] bgs = { R.drawable.bg_test_true, R.drawable.bg_test_false }; 
		for(int cnt=0; cnt<ids.length; cnt++) {
			View v = view.findViewById(ids[cnt]);
			if(isShowAnswer) {
				v.setEnabled(false);
				if(result.equals("t") && cnt == 0) {
					v.setBackgroundResource(R.drawable.test_true);
				}
				
				if(result.equals("f") && cnt == 1) {
					v.setBackgroundResource(R.drawable.test_false);
				}
			} else {
				v.setEnabled(true);
				v.setBackgroundResource(bgs[cnt]);
			}
		}
	}
	
	/**
	 * Holds the row view so a click can reach the other button: choosing true gives it the
	 * selected skin and the false button the deselected one, and the reverse for false. Nothing is
	 * written back to the item.
	 */
	class ButtonClickListener implements View.OnClickListener {

		private View view;
		public ButtonClickListener(View view) {
			this.view = view;
		}
		
		@Override
		public void onClick(View v) {
			int id = v.getId();
			switch (id) {
			case R.id.imv_true:
				v.setBackgroundResource(R.drawable.test_true_se);
				this.view.findViewById(R.id.imv_false).setBackgroundResource(R.drawable.test_false_de);
				break;
			case R.id.imv_false:
				v.setBackgroundResource(R.drawable.test_false_se);
				this.view.findViewById(R.id.imv_true).setBackgroundResource(R.drawable.test_true_de);
				break;
			}
		}
		
	}
	
	/**
	 * The drawable name is "mondai" plus the answer text, so an answer of "12" loads drawable
	 * mondai12; getIdentifier returns 0 when no such resource exists.
	 */
	private View questionImage(MondaiItemAnswer item) {
		int id = mContext.getResources().getIdentifier("mondai" + item.answer, "drawable", mContext.getPackageName());
		ImageView image = new ImageView(mContext);
		image.setImageResource(id);
		return image;
	}
	
	private View imageView(View convertView, MondaiItemAnswer item, ViewGroup parent) {
		ViewHolder holder = null;
	    if (convertView == null) {
        	convertView = ((LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.mondai_image, parent, false);
        	holder = new ViewHolder();
        	holder.num = (TextView)convertView.findViewById(R.id.tv_mondai_num);
        	holder.ans1 = (Button)convertView.findViewById(R.id.btn_mondai_image_asw1);
        	holder.ans2 = (Button)convertView.findViewById(R.id.btn_mondai_image_asw2);
        	holder.ans3 = (Button)convertView.findViewById(R.id.btn_mondai_image_asw3);
        	convertView.setTag(holder);
        } else {
        	holder = (ViewHolder) convertView.getTag();
        }
        //set data
	    holder.num.setText(String.valueOf(item.num));
	    
	    holder.ans1.setOnClickListener(new ButtonImageClickListener(convertView));
	    holder.ans2.setOnClickListener(new ButtonImageClickListener(convertView));
	    holder.ans3.setOnClickListener(new ButtonImageClickListener(convertView));
	    
	    // result is the 1-based number of the correct choice, so "2" becomes index 1 and marks the
	    // second button in review mode; a non-numeric string throws NumberFormatException.
	    int result = Integer.parseInt(item.result);
	    setImageResult(convertView, result - 1);
	    
		return convertView;
	}
	
	/**
	 * index is 0-based; the matching button gets the selected background and the other two the
	 * deselected one.
	 */
	private void setImageButtonSelect(View view, int id) {
		int[] ids = { R.id.btn_mondai_image_asw1, R.id.btn_mondai_image_asw2, R.id.btn_mondai_image_asw3 }; 
		for(int cnt=0; cnt<ids.length; cnt++) {
			View v = view.findViewById(ids[cnt]);
			v.setBackgroundResource(id == cnt ? R.drawable.btn_app_bg_se : R.drawable.btn_app_bg_de);
		}
	}
	
	/**
	 * Same pattern as setTrueFalseResult for three buttons: review mode disables all and marks
	 * only index result, answering mode enables all and resets them to the deselected background.
	 */
	private void setImageResult(View view, int result) {
		int[] ids = { R.id.btn_mondai_image_asw1, R.id.btn_mondai_image_asw2, R.id.btn_mondai_image_asw3 };
		for(int cnt=0; cnt<ids.length; cnt++) {
			View v = view.findViewById(ids[cnt]);
			if(isShowAnswer) {
				v.setEnabled(false);
				if(cnt == result) {
					v.setBackgroundResource(R.drawable.btn_app_bg_true);
				}
			} else {
				v.setEnabled(true);
				v.setBackgroundResource(R.drawable.btn_app_bg_de);
			}
		}
	}
	
	/**
	 * Maps the clicked button id to its 0-based index and re-skins the three buttons of the
	 * captured row.
	 */
	class ButtonImageClickListener implements View.OnClickListener { 
		
		private View view;
		public ButtonImageClickListener(View view) {
			this.view = view;
		}
		
		@Override
		public void onClick(View v) {
			int id = v.getId();
			switch (id) {
			case R.id.btn_mondai_image_asw1:
				setImageButtonSelect(view, 0);
				break;
			case R.id.btn_mondai_image_asw2:
				setImageButtonSelect(view, 1);
				break;
			case R.id.btn_mondai_image_asw3:
				setImageButtonSelect(view, 2);
				break;
			}
		}
		
	}
	
	private View writeView(View convertView, MondaiItemAnswer item,	ViewGroup parent) {
		ViewHolder holder = null;
	    if (convertView == null) {
        	convertView = ((LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.mondai_write, parent, false);
        	holder = new ViewHolder();
        	holder.num = (TextView)convertView.findViewById(R.id.tv_mondai_num);
        	holder.editText = (EditText)convertView.findViewById(R.id.edt_mondai_answer);
        	holder.ans = (TextView)convertView.findViewById(R.id.tv_mondai_write_ans);
        	// The watcher is added once per inflated view and reads the field's tag when the text
        	// changes, so after reuse it saves under whichever question the row now shows.
        	final EditText edit = holder.editText;
        	edit.addTextChangedListener(new TextWatcher() {
        		public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
        		public void onTextChanged(CharSequence s, int start, int before, int count) {}
        		public void afterTextChanged(Editable s) {
        			// Kept by question number, so a reused row shows its own question's text.
        			written.put((Integer) edit.getTag(), s.toString());
        		}
        	});
        	convertView.setTag(holder);
        } else {
        	holder = (ViewHolder) convertView.getTag();
        }
        //set data
	    holder.num.setText(String.valueOf(item.num));
	    // The tag must be set before setText, because setText fires afterTextChanged, which saves
	    // under the tag; set afterwards, the restored text would be stored under the previous
	    // question. A question with no entry gets null, shown as empty.
	    holder.editText.setTag(item.num);
	    holder.editText.setText(written.get(item.num));
	    holder.ans.setVisibility((isShowAnswer ? View.VISIBLE : View.GONE));
	    // The result is split on a separator read from resources, which String.split treats as a
	    // regular expression; the first part goes on one line and the second below it in font
	    // color #660066, so a result without the separator makes anss[1] throw.
	    String[] anss = item.result.split(mContext.getResources().getString(R.string.str_kanji_exapmle_split));
	    holder.ans.setText(Html.fromHtml(anss[0] + "<br><font color='#660066'" + ">" + anss[1] + "</font>"), TextView.BufferType.SPANNABLE);
	    return convertView;
	}
	
	/**
	 * Toggles rather than sets, so two calls return to answering mode; notifyDataSetChanged
	 * rebinds visible rows so buttons and answer text follow the new state.
	 */
	public void setShowAnswer() {
		if (isShowAnswer) {
			isShowAnswer = false;
		} else {
			isShowAnswer = true;
		}
		notifyDataSetChanged();
	}
	
	/**
	 * Each row builder fills only the fields its layout uses; the rest stay null.
	 */
	static class ViewHolder {
	    TextView num;		
	    EditText editText;
	    TextView ans;
	    Button ans1;
	    Button ans2;
	    Button ans3;
	    ImageView imageView;
	}
}
