/*
 * Drives one scan-confirmation step: onCreate binds the views, starts a polling thread and calls
 * uploadImage, whose listener copies the server's fields into the activity and posts message 1 so
 * the main thread fills the word box. The keyboard-done action, the layout-change counter and the
 * polling thread all post message 2, which drops focus from the word box and resets the toggle
 * label. The change label and the background tap show or hide the soft keyboard directly. On
 * commit the checks run in order (network, upload result, then the typed text), and a missing or
 * failed upload starts a new upload instead. The application's crop bitmap is shown, uploaded and
 * saved here, and is recycled on back and in onDestroy.
 */
package com.galvovex.typefacescan.ViewCenter.PageScan;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galvovex.typefacescan.Net.AsynNet.basenet.AsyncThreadCenter;
import com.galvovex.typefacescan.Net.AsynNet.listener.FontCenterUploadListener;
import com.galvovex.typefacescan.Net.JSONCenter.entiy.FontContactUpload;
import com.galvovex.typefacescan.R;
import com.galvovex.typefacescan.Tools.CompareTools;
import com.galvovex.typefacescan.Tools.Constants;
import com.galvovex.typefacescan.Tools.FontLog;
import com.galvovex.typefacescan.Tools.InternetTools;
import com.galvovex.typefacescan.Tools.UploadImageTools;
import com.galvovex.typefacescan.TypeFaceApplication;
import com.galvovex.typefacescan.ViewCenter.BaseActivity.ConfigurationActivity;
import com.galvovex.typefacescan.ViewCenter.CustomView.JackProgressView;
import com.galvovex.typefacescan.ViewCenter.CustomView.JackToastTools;
import com.galvovex.typefacescan.ViewCenter.PageScan.GPUScan.ScanResultActivityNew;

import java.io.File;
import java.util.regex.Pattern;

/**
 * Screen that uploads the application's cropped bitmap, shows the word the server returns so the
 * user can edit it, and on commit saves the crop under the returned image name and passes its
 * path and the edited word to ScanResultActivityNew.
 */
public class MatchActivity extends ConfigurationActivity implements View.OnClickListener,View.OnLayoutChangeListener{
	private RelativeLayout back;
	private ImageView matchImage;
	private EditText wordText;
	private TextView infoText;
	private Button scanCommit;
	private RelativeLayout inputBg;
	private TextView changeText;
	private JackProgressView jackProgressView;
	private TypeFaceApplication application;
	/**
	 * Filled by the upload success callback; imageName stays null until a success arrives, and
	 * commit relies on that to decide whether to re-upload.
	 */
	private String imageName,word,message;
	/**
	 * Starts at -1 so commit refuses to proceed before any response; commit needs exactly 0, and
	 * 105, 106 and 107 switch the info line to its error style.
	 */
	private int errorCode =-1;
	/**
	 * Set when the user cancels the progress dialog, so a late upload result no longer touches the
	 * UI or the dialog; each upload clears it again.
	 */
	private boolean breakUpload = false;
	/**
	 * Set true when the word box gains focus and cleared when message 2 is handled.
	 */
	private boolean notice = false;
	/**
	 * Volatile because the polling thread reads it as well as the main thread.
	 */
	volatile InputMethodManager imm ;
	private View activityRootView;
	/**
	 * Layout changes seen since the last focus change of the word box; see onLayoutChange for how
	 * it fires message 2 once.
	 */
	private int count=0;
	/**
	 * Created on the main thread, so messages posted from the upload callback or the polling
	 * thread are handled on the UI thread. Message 1 shows the server result and message 2 ends
	 * editing.
	 */
	private Handler uiHandler = new Handler(){
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if(msg.what==1){
				wordText.setText(word);
				// Only these three codes get the error colour and text; any other code, including
				// 0 and a failure code from onFailed, gets the normal hint.
				if(errorCode== 105||errorCode== 106||errorCode== 107){
					infoText.setTextColor(MatchActivity.this.getResources().getColor(R.color.scan_info_errorcolor));
					infoText.setText(MatchActivity.this.getResources().getString(R.string.scan_image_errorinfo));
				}else{
					infoText.setTextColor(MatchActivity.this.getResources().getColor(R.color.colorFontGary));
					infoText.setText(MatchActivity.this.getResources().getString(R.string.scan_image_info));
				}
					
			}else if(msg.what==2){
				wordText.clearFocus();
				// The label is reset only when it still shows the text set on focus gain, so a
				// repeat message 2 leaves it as is.
				if(changeText.getText().toString().equals("完成"))
					changeText.setText("更改");
				notice = false;
			}
		}
		
	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_match);
		back = (RelativeLayout) findViewById(R.id.match_back);
		matchImage = (ImageView) findViewById(R.id.match_image);
		wordText=(EditText) findViewById(R.id.scan_edittext);
		infoText=(TextView) findViewById(R.id.scan_info);
		scanCommit=(Button) findViewById(R.id.scan_commit);
		inputBg=(RelativeLayout) findViewById(R.id.scan_input_bg);
		changeText=(TextView) findViewById(R.id.scan_change_text);
		application = (TypeFaceApplication) getApplication();
		// The same application bitmap is uploaded by uploadImage and written to disk on commit, so
		// it must not be recycled before then.
		matchImage.setImageBitmap(application.getCropBitmap());

		jackProgressView = JackProgressView.getInstance(this);
		inputBg.setOnClickListener(this);
		// The root view relayouts when the soft keyboard opens or closes; onLayoutChange counts
		// those passes.
		activityRootView = wordText.getRootView();
		
		back.setOnClickListener(this);
		scanCommit.setOnClickListener(this);
		wordText.setOnFocusChangeListener(new View.OnFocusChangeListener(){
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// Each focus change restarts the layout counter so the next third layout pass can
				// end editing again.
				count=0;
				FontLog.i(MatchActivity.class, "---setOnFocusChangeListener---");
				if(!hasFocus){
					changeText.setText("更改");
				}else{
					changeText.setText("完成");
					notice=true;
				}
			}
			
		});
		wordText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				 
				// Any editor action ends editing through message 2; returning false lets the
				// default handling of the action still run.
				uiHandler.sendEmptyMessage(2);
				return false;
			}
		});
		changeText.setOnClickListener(this);

		 imm = (InputMethodManager) MatchActivity.this.getSystemService(MatchActivity.INPUT_METHOD_SERVICE);
		 startWatchInputSoft();
		 
		uploadImage();
		activityRootView.addOnLayoutChangeListener(this);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		FontLog.i(MatchActivity.class, "onWindowFocusChanged-->"+hasFocus);
	}

	@Override
	public void onPause() {
		super.onPause();
		FontLog.i(MatchActivity.class, "--onPause--");
	}

	/**
	 * Polls once a second until the activity is destroyed and posts message 2 whenever the input
	 * method reports no active view, which returns the label to its idle text after the keyboard
	 * goes away.
	 */
	private void startWatchInputSoft() {
		Thread watchThread = new Thread(new Runnable() {
			@Override
			public void run() {
				// Ends with the activity, so the thread does not keep it alive.
				while (!isDestroyed()) {
					FontLog.i(MatchActivity.class, "watchIM-->");
					try {
						Thread.sleep(1000);
					} catch (Exception e) {
						e.printStackTrace();
					}
					if(!imm.isActive()){
						uiHandler.sendEmptyMessage(2);
					}
				}
			}
		});
		// A daemon thread does not keep the process alive on its own.
		watchThread.setDaemon(true);
		watchThread.start();
	}
	 

	@Override
	public void onLayoutChange(View v, int left, int top, int right, int bottom,
			int oldLeft, int oldTop, int oldRight, int oldBottom) {
		// Example: after a focus change count is 0; the first two layout passes bring it to 2, the
		// third makes it 3 and posts message 2, and setting 4 makes later increments skip past 3
		// until focus changes again.
		if(++count==3){
			count=4;
			uiHandler.sendEmptyMessage(2);
		}
			
		FontLog.i(MatchActivity.class, "---onLayoutChange---");
	}

	/**
	 * Shows a cancelable progress dialog and uploads the crop bitmap asynchronously; called once
	 * from onCreate and again from commit whenever no good upload result is held.
	 */
	private void uploadImage() {

		jackProgressView.setCancelable(true);
		jackProgressView
		.setOnCancelListener(new DialogInterface.OnCancelListener() {

			@Override
			public void onCancel(DialogInterface dialog) {
				breakUpload = true;
				jackProgressView.dismiss();
			}
		});
		// Cleared only after the cancel listener is set, so a cancel from an earlier attempt
		// cannot suppress this attempt's result.
		breakUpload = false;
		jackProgressView.show();
		AsyncThreadCenter.getmInstance().asyncUploadImage(this, application.getCropBitmap(), new FontCenterUploadListener() {
			@Override
			public void onSuccess(FontContactUpload object) {
				// The fields are stored even when the user cancelled, so a cancelled but
				// successful upload still lets commit go ahead with errorCode 0.
				message = object.getMessage();
				imageName = object.getImageName();
				word = object.getWord();
				errorCode=object.getErrorCode();
				int code = errorCode;
				FontLog.i(MatchActivity.class,"errorcode-->"+code);
				if(!breakUpload){
					uiHandler.sendEmptyMessage(1);
					jackProgressView.dismiss();
				}
			}

			@Override
			public void onFailed(int code, String msg) {
				// On failure imageName keeps any earlier value, but errorCode becomes the failure
				// code, so commit will re-upload.
				if(!breakUpload){
					jackProgressView.dismiss();
					errorCode=code;
					uiHandler.sendEmptyMessage(1);
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.match_back:
			// Recycles the shared crop bitmap before leaving; onDestroy calls the same method
			// again.
			application.recyleBitmap();
			finish();
			break;
		case R.id.scan_change_text:
			// Acts as a toggle: when focused it drops focus and hides the keyboard, otherwise it
			// focuses the box, puts the cursor after the last character and forces the keyboard
			// open.
			if(wordText.isFocused()){
				wordText.clearFocus();
	            imm.hideSoftInputFromWindow(wordText.getWindowToken(), 0);
				
			}else{
				wordText.requestFocus();
				wordText.setSelection(wordText.getText().length());
				imm.showSoftInput(wordText, InputMethodManager.SHOW_FORCED);
			}
			break;
		case R.id.scan_input_bg:
			wordText.clearFocus();
            // This local shadows the field of the same name for the rest of this case.
            InputMethodManager imm = (InputMethodManager)
                    getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(v.getWindowToken(),
                    InputMethodManager.RESULT_UNCHANGED_SHOWN);
			break;
		case R.id.scan_commit:
			// The statistics event is sent for every commit tap, before any check can return.
			AsyncThreadCenter.getmInstance().asyncStatistics(v.getContext(), Constants.ANALYTICS_SCAN_COMMIT);
			// Checked first, so tapping commit while offline never triggers a re-upload.
			if (!InternetTools.isNetworkAvailable(v.getContext())) {
				JackToastTools.createToastTools().ToastShow(v.getContext(), "网络异常,请检查网络");
				return;
			}
			// A null or empty image name, or any code other than 0, means there is nothing on the
			// server to refer to, so the upload is repeated and commit stops.
			if (imageName == null || imageName.isEmpty()||errorCode!=0) {
				JackToastTools.createToastTools().ToastShow(v.getContext(), "图片未上传成功,重新上传图片");
				uploadImage();
				return;
			}
			String doubleStr=wordText.getText().toString().trim();
			// Longer text passes only when it is exactly two characters and its first character
			// passes CompareTools.isComplexWord; any text of three or more characters is rejected
			// here, and one character passes on.
			if(doubleStr.length()>1&&(!CompareTools.isComplexWord(String.valueOf(doubleStr.charAt(0)))||doubleStr.length()!=2)){
				JackToastTools.createToastTools().ToastShow(v.getContext(), "只能输入一个中文字符");
				return;
			}
			// Text that is empty after trimming is rejected before charAt(0) is used below.
			if(doubleStr.length()<1){
				JackToastTools.createToastTools().ToastShow(v.getContext(), "请输入有效中文字符");
				return;
			}
			// Accepts text made only of characters from U+4E00 to U+FA29, or whose first character
			// passes CompareTools.isComplexWord; the result screen gets the caller flag, the saved
			// file path and the trimmed word.
			if(Pattern.compile("^[\u4E00-\uFA29]*$").matcher(doubleStr).find()||CompareTools.isComplexWord(String.valueOf(doubleStr.charAt(0)))){
			Intent intent = new Intent(v.getContext(), ScanResultActivityNew.class);
			System.out.println(); 
			intent.putExtra("intFlag", "MatchActivity");
			// The file is written under imageName and the path below is rebuilt from
			// Constants.getImageDir() and the same name, so both must keep the same folder.
			UploadImageTools.saveBitmapFile(application.getCropBitmap(), imageName);
			intent.putExtra("img_path", new File(Constants.getImageDir(), imageName).getPath());
			intent.putExtra("word", doubleStr);
			startActivity(intent);
			}else{
				JackToastTools.createToastTools().ToastShow(v.getContext(), "请输入有效中文字符");
			}
			break;
		}
		
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		application.recyleBitmap();
	}

}
