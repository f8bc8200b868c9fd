/*
 * Runs a feedback form: it collects an email, a name, a message, server-defined custom fields and
 * up to nine picked images, then sends them as one ticket through TicketService. The base-class
 * hooks build the service, fill the views and wire the submit button. onActivityCreated sets up
 * the image loader and attachment views, then restores saved attachments. onClientConfigLoaded
 * adds the custom-field widgets and the attach menu item. Attaching goes from the permission check
 * to the system picker to onActivityResult. mAttachmentPic, mPathRecord, mPictureNumber and
 * mAttTotalSize are updated together on each add and remove. mPop and mNeedPop delay leaving the
 * screen after a successful send until the fragment is resumed.
 */
package com.uservoice.uservoicesdk.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonElement;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.uservoice.uservoicesdk.Config;
import com.uservoice.uservoicesdk.R;
import com.uservoice.uservoicesdk.UserVoice;
import com.uservoice.uservoicesdk.adapter.SpinnerAdapter;
import com.uservoice.uservoicesdk.babayaga.Babayaga;
import com.uservoice.uservoicesdk.bean.ClientConfig;
import com.uservoice.uservoicesdk.bean.CustomField;
import com.uservoice.uservoicesdk.bean.LocalAttachment;
import com.uservoice.uservoicesdk.service.TicketService;
import com.uservoice.uservoicesdk.util.Utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import retrofit.Callback;
import retrofit.ErrorHandler;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Fills in the hooks of ClientConfigCheckFragment and adds attachment, permission and submit
 * handling on top of them.
 */
public class ContactFragment extends ClientConfigCheckFragment {
	private static final String TAG = "ContactFragment";
	/**
	 * Request code for the image picker; onActivityResult only handles results that carry this
	 * code.
	 */
	private static final int RESULT_SELECT_PHOTO = 1;
	/**
	 * Argument key for the spinner index to preselect in the feedback-type field; when the key is
	 * absent, addPredefinedFeild reads -1 and leaves the selection alone.
	 */
	public static final String DEFAULT_SELECT_CATAGORY_INDEX = "default_select_catagory_index";
	public static final int BUG_REPORT_ID = 2529543;
	/**
	 * Preference flag set once a storage permission request is denied and no rationale should be
	 * shown; from then on the attach action shows the settings hint instead of requesting again.
	 */
	private static final String SPKEY_SHOW_HINT = "show_hint";
	private EditText mEmailAddress;
	private EditText mName;
	private EditText mContactText;
	private TicketService mTicketService;
	private Button mSubmitButton;
	/**
	 * Custom-field values keyed by field name, seeded from the global config in init. Text fields
	 * update it when they lose focus and spinners update it on each selection; it is sent as-is
	 * with the ticket.
	 */
	private Map<String, String> mCustomFieldValues;
	private ViewGroup mCustomFieldArea;
	/**
	 * Files accepted for upload, in the order they were picked.
	 */
	private ArrayList<File> mAttachmentPic = new ArrayList<File>();
	private LinearLayout mAttachmentArea;
	private LinearLayout mAttachmentList;
	private ImageLoader mImageLoader;
	private ClientConfig mClientConfig;
	/**
	 * True only between onResume and onPause. mNeedPop records a successful send that arrived
	 * while paused, so that onResume can pop the fragment.
	 */
	private boolean mPop;
	private boolean mNeedPop;
	/**
	 * An add is rejected once mPictureNumber has reached this count, so at most nine pictures are
	 * accepted.
	 */
	private static final int ATTACHED_PICTURE_NUMBER_UPPER_BOUND = 9;
	private int mPictureNumber;
	/**
	 * Paths of accepted pictures; they are saved in the instance state so the thumbnails can be
	 * rebuilt.
	 */
	private ArrayList<String> mPathRecord = new ArrayList<String>();
	/**
	 * Log files of this size or larger (2097152 bytes) are not attached.
	 */
	private static final int MAX_ATTACHMENT_FILE_SIZE = 2 * 1024 * 1024;
	/**
	 * Limit on the summed picture bytes, 3145728; the size label shows the same limit as "3 MB".
	 */
	private static final int MAX_ATTACHMENT_PIC_TOTAL_SIZE = 3 * 1024 * 1024;
	private double mAttTotalSize;
	private TextView mAttTotalSizeView;
	private Pattern mEmailFormat = Pattern
			.compile("\\A(\\w[-+.\\w!\\#\\$%&'\\*\\+\\-/=\\?\\^_`\\{\\|\\}~]*@([-\\w]*\\.)+[a-zA-Z]{2,9})\\z");
	private static final String LOG_TAG_ACTIVITY_RESULT = "(onActivityResult) ";
	private static final String LOG_TAG_ACTIVITY_CREATED = "(onActivityCreatd) ";
	private static final String GET_SAVED_TOTAL_PICTURE_SIZE = "mAttTotalSize";
	private static final String GET_SAVED_PICTURE_NUMBER = "mPictureNumber";
	private static final String GET_SAVED_PATH_RECORD = "mPathRecord";
	/**
	 * When a failed request's message equals this text (ignoring case), the bad-email dialog is
	 * shown instead of the connection dialog.
	 */
	private static final String SEND_TICKET_EMAIL_FORMAT_ERROR = "422 Unprocessable Entity";
	private SharedPreferences mPermissionState;
	/**
	 * Request code for the permission request. It shares the value 1 with RESULT_SELECT_PHOTO, but
	 * the two arrive through different callbacks.
	 */
	private static final int REQUEST_READ_EXTERNAL_PERMISSIONS = 1;
	/**
	 * Id of the feedback type custom field.
	 */
	private static final int FEED_TYPE_ID = 117562;

	@Override
	protected void init() {
		// The activity is captured now because the handler runs later, when getActivity() may
		// already return null. It is used both to post to the UI thread and to build the dialog.
		final Activity localActivity = getActivity();
		// Called for each failed request. The UI work is posted to the main thread and the same
		// cause is returned, so the request's Callback.failure still runs and re-enables the
		// submit button.
		mTicketService = new TicketService(getActivity(), new ErrorHandler() {
			@Override
			public Throwable handleError(final RetrofitError cause) {
				if (localActivity != null)
					localActivity.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							if (SEND_TICKET_EMAIL_FORMAT_ERROR
									.equalsIgnoreCase(cause.getMessage())) {
								// ShowAlertDialog builds its dialog from getActivity(), so when
								// the fragment is detached the 422 case is only logged.
								if (getActivity() == null) {
									log("SEND_TICKET_EMAIL_FORMAT_ERROR:"
											+ SEND_TICKET_EMAIL_FORMAT_ERROR);
								} else {
									ShowAlertDialog(R.string.uv_error,
											R.string.uv_msg_bad_email_format);
								}
							} else {
								// Any other error shows a connection dialog whose positive button
								// opens Wi-Fi settings; its label depends on Utils.isCNSku().
								Dialog dialog = new AlertDialog.Builder(
										localActivity)
										.setTitle(
												R.string.uf_sdk_connection_error_title)
										.setMessage(
												R.string.uf_sdk_connection_error_msg)
										.setNegativeButton(
												android.R.string.no,
												new DialogInterface.OnClickListener() {
													public void onClick(
															DialogInterface dialog,
															int which) {
													}
												})
										.setPositiveButton(
												Utils.isCNSku() ? R.string.uf_sdk_wlan_settings
														: R.string.uf_sdk_wifi_settings,
												new DialogInterface.OnClickListener() {
													public void onClick(
															DialogInterface dialog,
															int which) {
														startActivity(new Intent(
																Settings.ACTION_WIFI_SETTINGS));
													}
												}).create();
								// Any exception from show() is swallowed so that a dialog which
								// cannot be displayed does not escape the error handler.
								try {
									dialog.show();
								} catch (Exception e) {
								}
							}
						}
					});
				return cause;
			}
		});
		// The config's map is copied so that edits made on this screen do not write back into the
		// shared config.
		mCustomFieldValues = new HashMap<String, String>(UserVoice.getConfig()
				.getCustomFields());
	}

	public static ContactFragment getInstance() {
		return getInstance(null);
	}

	/**
	 * With a null index no key is stored, so the default feedback-type selection is kept.
	 */
	public static ContactFragment getInstance(Integer selectIndex) {
		ContactFragment contactFragment = new ContactFragment();
		Bundle bundle = new Bundle();
		if (selectIndex != null) {
			bundle.putInt(DEFAULT_SELECT_CATAGORY_INDEX, selectIndex);
		}
		contactFragment.setArguments(bundle);
		return contactFragment;
	}

	@Override
	protected int setupLayout() {
		return R.layout.uv_fragment_contact;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The instance is retained, so fields such as mAttachmentPic and mTicketService survive
		// activity recreation.
		this.setRetainInstance(true);
		log("ContactFragment onCreate");
	}

	@SuppressWarnings("deprecation")
	@Override
	protected void setupView(View view) {

		mEmailAddress = (EditText) findViewById(R.id.email_address);
		// The email and name fields are prefilled from getEMail and getName, which doSubmit
		// updates through saveEmailAndName.
		mEmailAddress.setText(getEMail());
		mName = (EditText) findViewById(R.id.name);
		mName.setText(getName());
		mContactText = (EditText) findViewById(R.id.contact_text);
		PackageManager packageManager = getActivity().getPackageManager();
		// The hint uses the title from the config, or failing that the label of the package whose
		// id the config gives. Any exception in this lookup leaves appTitle null and the layout's
		// hint unchanged.
		String appTitle = null;
		try {
			appTitle = UserVoice.getConfig().getAppTitle();
			if (appTitle == null) {
				appTitle = packageManager.getPackageInfo(
						UserVoice.getConfig().getAppId(), 16384).applicationInfo
						.loadLabel(packageManager).toString();
			}
		} catch (Exception e) {
		}
		if (appTitle != null) {
			mContactText.setHint(getResources().getString(
					R.string.uf_sdk_ticket_hint, appTitle));

		}
		mCustomFieldArea = (ViewGroup) findViewById(R.id.custom_feild_area);

	}

	@Override
	protected void setupEvent() {
		findViewById(R.id.submit_button).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// The total is checked again at submit time; onActivityResult already
						// refuses any pick that would push it past 3 MiB.
						if (mAttTotalSize > MAX_ATTACHMENT_PIC_TOTAL_SIZE) {
							showToast(R.string.uf_sdk_attachment_warning);

						} else {
							log("FROM button click, now mAttTotalSize is:"
									+ mAttTotalSize / 1024 / 1024 + "MB");
							doSubmit();
						}
					}
				});

	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		// The attach menu item only appears once the client config is loaded; onClientConfigLoaded
		// invalidates the menu so this method runs again.
		if (mClientConfig == null)
			return;
		inflater.inflate(R.menu.uv_menu_contact, menu);
	}

	@Override
	public boolean onOptionsItemSelected(final MenuItem item) {
		if (item.getItemId() == R.id.uv_action_attact) {
			addAttachmentWithPermissionChecking();
		}
		// The call always falls through to super, so the base class still handles other items such
		// as navigation.
		return super.onOptionsItemSelected(item);
	}

	/**
	 * There are three paths. If the permission is granted, the picker opens. If the hint flag is
	 * set after an earlier denial, the settings hint is shown. Otherwise the permission is
	 * requested and the answer arrives in onRequestPermissionsResult.
	 */
	private void addAttachmentWithPermissionChecking() {
		if (ContextCompat.checkSelfPermission(getContext(),
				Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
			addAttachment();
		} else {
			if (mPermissionState.getBoolean(SPKEY_SHOW_HINT, false)) {
				showPermissionHint();
			} else {
				List<String> permissions = new ArrayList<String>();
				permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
				requestPermissions(
						permissions.toArray(new String[permissions.size()]),
						REQUEST_READ_EXTERNAL_PERMISSIONS);
			}
		}
	}

	public void addAttachment() {
		// Asks for any openable, local-only image; the result returns to onActivityResult under
		// RESULT_SELECT_PHOTO.
		final Intent intent = new Intent();
		intent.setType("image/*");
		intent.setAction(Intent.ACTION_GET_CONTENT);
		intent.addCategory(Intent.CATEGORY_OPENABLE);
		intent.putExtra(Intent.EXTRA_LOCAL_ONLY, true);
		startActivityForResult(intent, RESULT_SELECT_PHOTO);

	}

	/**
	 * Removes the file from the upload list only; mPathRecord, mPictureNumber and mAttTotalSize
	 * stay unchanged, unlike in the thumbnail's remove handler.
	 */
	public void attRemove(File file) {
		mAttachmentPic.remove(file);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		log(TAG + " onActivityResult");
		// Cancelled picks and other request codes are ignored.
		if (requestCode == RESULT_SELECT_PHOTO
				&& resultCode == Activity.RESULT_OK) {
			mAttachmentArea.setVisibility(View.VISIBLE);
			String path = Utils.getPath(getActivity(), data.getData());
			if (path != null) {
				// The type is judged from the path's extension. An unknown or non-image extension
				// produces the format warning, and a path that cannot be resolved (null) does
				// nothing.
				String extension = MimeTypeMap.getFileExtensionFromUrl(path);
				String mimeType = MimeTypeMap.getSingleton()
						.getMimeTypeFromExtension(extension);
				if (mimeType != null && mimeType.startsWith("image")) {
					mPathRecord.add(path);
					log(LOG_TAG_ACTIVITY_RESULT + "After add, the mPathRecord is:"
							+ mPathRecord);
					File tempPicture = new File(path);
					// The size is added before the checks and subtracted back if the pick is
					// rejected. For example, a 2.5 MiB total plus a 1 MiB file gives 3.5 MiB,
					// which is over 3 MiB, so the total returns to 2.5 MiB and a toast is shown. A
					// tenth picture is also rejected once the count is 9.
					mAttTotalSize += tempPicture.length();
					log("mAttTotalSize is:" + mAttTotalSize / 1024 / 1024
							+ "MB");
					if (mAttTotalSize > MAX_ATTACHMENT_PIC_TOTAL_SIZE
							|| mPictureNumber >= ATTACHED_PICTURE_NUMBER_UPPER_BOUND) {
						mAttTotalSize -= tempPicture.length();
						log("mAttTotalSize > MAX_ATTACHMENT_PIC_TOTAL_SIZE, now mAttTotalSize is:"
								+ mAttTotalSize / 1024 / 1024 + "MB");
						showToast(R.string.uf_sdk_attachment_warning);
					} else {
						mPictureNumber++;
						log("Total picture number is:" + mPictureNumber);
						// An accepted picture updates the file list and the count and gets a
						// thumbnail; its path was already recorded above.
						mAttachmentPic.add(tempPicture);
						attachedPictureAreaInit(path, tempPicture,
								LOG_TAG_ACTIVITY_RESULT);
					}
				} else
					showToast(R.string.uf_sdk_attachment_format_warning);
			}
		}
	}

	private void attachedPictureAreaInit(final String path,
			final File tempPicture, final String tag) {
		final View singlePicView = LayoutInflater.from(getActivity()).inflate(
				R.layout.uv_fragment_contact_attachment, null);
		final ImageView attachmentImageView = (ImageView) singlePicView
				.findViewById(R.id.uv_attachment_image);
		mImageLoader.displayImage("file://".concat(String.valueOf(path)),
				attachmentImageView);
		mAttTotalSizeView = ((TextView) findViewById(R.id.attachment_total_size));
		mAttachmentList.addView(singlePicView);

		// The label shows MiB rounded half-up to two decimals; for example, 1572864 bytes gives
		// 1.5, shown as "1.5 MB / 3 MB".
		mAttTotalSizeView.setText(getString(R.string.uf_sdk_attachment_total_size)
				+ String.format(
						": %s MB / 3 MB ",
						new BigDecimal(mAttTotalSize / 1024 / 1024).setScale(2,
								BigDecimal.ROUND_HALF_UP).doubleValue()));
		singlePicView.findViewById(R.id.uv_attachment_remove)
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Undoes everything that onActivityResult added for this picture: the
						// view, the file, the path, one count and its bytes.
						mAttachmentList.removeView(singlePicView);
						mAttachmentPic.remove(tempPicture);
						mPathRecord.remove(path);
						mPictureNumber--;
						mAttTotalSize -= tempPicture.length();
						log(tag + "After remove, mPathRecord is:"
								+ mPathRecord);
						log(tag + "After remove, mAttachmentPic size is:"
								+ mAttachmentPic.size());
						log(tag + "After remove, total picture number is:"
								+ mPictureNumber);
						log(tag + "After remove, mAttTotalSize is:"
								+ mAttTotalSize / 1024 / 1024 + "MB");
						mAttTotalSizeView
								.setText(getString(R.string.uf_sdk_attachment_total_size)
										+ String.format(
												": %s MB / 3 MB ",
												new BigDecimal(mAttTotalSize
														/ 1024 / 1024).setScale(2,
														BigDecimal.ROUND_HALF_UP)
														.doubleValue()));
						// When the last picture is removed, the area is hidden and the counters
						// are reset to exactly zero, which also drops any leftover in the double
						// total.
						if (mAttachmentPic.size() == 0) {
							mAttachmentArea.setVisibility(View.GONE);
							mPathRecord.clear();
							mPictureNumber = 0;
							mAttTotalSize = 0;
						}

					}
				});
	}

	/**
	 * With saved state, the path list, count and byte total are restored and one thumbnail is
	 * rebuilt per path; without saved state, the attachment area starts hidden.
	 */
	private void handleScreenRotation(Bundle savedInstanceState) {
		if (savedInstanceState != null) {

			log("ContactFragment savedInstanceState != null");
			mPathRecord = savedInstanceState
					.getStringArrayList(GET_SAVED_PATH_RECORD);
			// The restored count alone decides whether the attachment area is visible.
			mPictureNumber = savedInstanceState.getInt(GET_SAVED_PICTURE_NUMBER);
			mAttTotalSize = savedInstanceState
					.getDouble(GET_SAVED_TOTAL_PICTURE_SIZE);
			log("(onActivityCreated) mPathRecord original is:" + mPathRecord);

			if (mPictureNumber == 0) {
				mAttachmentArea.setVisibility(View.GONE);
			} else {
				mAttachmentArea.setVisibility(View.VISIBLE);
			}
			for (int i = 0; i < mPathRecord.size(); i++) {
				log("onActivityCreated, for loop");
				String path = mPathRecord.get(i);
				File tempImageFile = new File(path);
				attachedPictureAreaInit(path, tempImageFile, LOG_TAG_ACTIVITY_CREATED);
			}
		} else {
			mAttachmentArea.setVisibility(View.GONE);
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		// These keys are the ones handleScreenRotation reads back.
		super.onSaveInstanceState(outState);
		outState.putStringArrayList(GET_SAVED_PATH_RECORD, mPathRecord);
		outState.putInt(GET_SAVED_PICTURE_NUMBER, mPictureNumber);
		outState.putDouble(GET_SAVED_TOTAL_PICTURE_SIZE, mAttTotalSize);
	}

	@Override
	public void onResume() {
		super.onResume();
		// A send that succeeded while paused is completed here by popping, and the pending flag is
		// then cleared.
		mPop = true;
		if (mNeedPop) {
			popBackStack();
		}
		mNeedPop = false;
	}

	@Override
	public void onPause() {
		super.onPause();
		mPop = false;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		log(TAG + " onActivityCreated");
		this.setTitle(R.string.uf_sdk_send_feedback);
		// The image loader and the attachment views must be set before handleScreenRotation,
		// because attachedPictureAreaInit uses them.
		ImageLoaderConfiguration imageloaderConfig = new ImageLoaderConfiguration.Builder(
				getApplicationContext()).build();
		mImageLoader = ImageLoader.getInstance();
		mImageLoader.init(imageloaderConfig);
		mAttachmentArea = (LinearLayout) findViewById(R.id.attachment_area);
		mAttachmentList = (LinearLayout) findViewById(R.id.attachment_list);
		mSubmitButton = (Button) findViewById(R.id.submit_button);
		// Holds the permission-hint flag read by addAttachmentWithPermissionChecking and written
		// by onRequestPermissionsResult.
		mPermissionState = getSharedPreferences();
		handleScreenRotation(savedInstanceState);
	}

	@Override
	protected void setupAdapter() {

	}

	@Override
	public boolean onBackPressed() {
		// An empty message lets the default back handling run. Otherwise a discard confirmation
		// appears and true is returned, so back is consumed until "yes" pops the fragment.
		if (TextUtils.isEmpty(mContactText.getText().toString())) {
			return super.onBackPressed();
		} else {
			AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
			builder.setTitle(R.string.uv_confirm);
			builder.setMessage(R.string.uf_sdk_msg_confirm_discard_topic);
			builder.setPositiveButton(R.string.uv_yes,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							popBackStack();
							hideKeyboard();
						}
					});
			builder.setNegativeButton(R.string.uv_no, null);
			builder.show();
			return true;
		}
	}

	@Override
	protected void onClientConfigLoaded(ClientConfig clientConfig) {
		// Stores the config, builds the custom-field widgets and invalidates the menu so that the
		// attach action can be inflated.
		mClientConfig = clientConfig;
		setupCustomField();
		getActivity().invalidateOptionsMenu();
	}

	private void setupCustomField() {
		List<CustomField> customFields = mClientConfig.getCustomFields();
		// Predefined fields become spinners and all others become text inputs, each inflated into
		// mCustomFieldArea in config order.
		for (CustomField customField : customFields) {
			if (customField.isPredefined()) {
				addPredefinedFeild(customField);
			} else {
				addTextFeild(customField);
			}
		}
	}

	/**
	 * A typed value only reaches mCustomFieldValues when the field loses focus.
	 */
	private void addTextFeild(final CustomField customField) {
		View customTextFeildView = LayoutInflater.from(getActivity()).inflate(
				R.layout.uv_text_field_item, mCustomFieldArea, true);
		TextView headerText = (TextView) customTextFeildView
				.findViewById(R.id.uv_header_text);
		final EditText field = (EditText) customTextFeildView
				.findViewById(R.id.uv_text_field);
		// The initial text comes from the map, which was seeded from the global config.
		String value = mCustomFieldValues.get(customField.getName());
		headerText.setText(customField.getName());
		field.setHint(R.string.uv_value);
		field.setInputType(InputType.TYPE_TEXT_VARIATION_SHORT_MESSAGE);
		field.setText(value);
		field.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (!hasFocus) {
					mCustomFieldValues.put(customField.getName(), field
							.getText().toString());
				}
			}
		});

	}

	private void addPredefinedFeild(final CustomField customField) {
		View customTextFeildView = LayoutInflater.from(getActivity()).inflate(
				R.layout.uv_select_field_item, mCustomFieldArea, true);
		String savedValue = mCustomFieldValues.get(customField.getName());
		TextView headerText = (TextView) customTextFeildView
				.findViewById(R.id.uv_header_text);
		headerText.setText(customField.getResourceName(getActivity()));
		Spinner selectView = (Spinner) customTextFeildView
				.findViewById(R.id.uv_select_field);
		// The spinner displays the resource names, but the raw predefined value at the same
		// position is stored, so both lists must line up by index.
		selectView
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
					public void onItemSelected(AdapterView<?> parent,
							View view, int position, long id) {
						mCustomFieldValues.put(customField.getName(),
								customField.getPredefinedValues()
										.get(position));
					}

					public void onNothingSelected(AdapterView<?> parent) {
					}
				});
		selectView.setAdapter(new SpinnerAdapter(getActivity(), customField
				.getResourcePredefinedValues(getActivity())));
		// A value already in the map is restored only if it is one of the predefined values.
		if (savedValue != null
				&& customField.getPredefinedValues().contains(savedValue)) {
			selectView.setSelection(customField.getPredefinedValues().indexOf(
					savedValue));
		}
		// An index passed as an argument then overrides that value, but only for the field whose
		// id is FEED_TYPE_ID.
		final int selectIndexInCatagory = getArguments().getInt(
				DEFAULT_SELECT_CATAGORY_INDEX, -1);
		if (selectIndexInCatagory != -1
				&& customField.getId() == FEED_TYPE_ID) {
			selectView.setSelection(selectIndexInCatagory);
		}
	}

	/**
	 * Validates in this order: email present, email format, message neither empty nor all spaces,
	 * then required custom fields. Only after all pass are the attachments encoded and the ticket
	 * sent, with the button disabled until the callback runs.
	 */
	public void doSubmit() {
		String email = mEmailAddress.getText().toString();
		String text = mContactText.getText().toString();
		String name = mName.getText().toString();
		boolean consecutiveBlank = continuousBlank(text);
		if (TextUtils.isEmpty(email)) {
			ShowAlertDialog(R.string.uv_error,
					R.string.uv_msg_user_identity_validation);
		} else if (!mEmailFormat.matcher(email).matches()) {
			ShowAlertDialog(R.string.uv_error,
					R.string.uv_msg_bad_email_format);
		} else {
			// The email and name are saved as soon as the email is valid, even if a later check
			// fails.
			saveEmailAndName(email, name);
			if (TextUtils.isEmpty(text) || consecutiveBlank) {
				ShowAlertDialog(R.string.uv_error,
						R.string.uv_msg_custom_fields_validation);
			} else {
				if (validateCustomFields()) {
					hideKeyboard();
					List<LocalAttachment> attachments = new ArrayList<LocalAttachment>();
					// bug reports also carry the configured log file
					for (Object key : mCustomFieldValues.keySet()) {
						String singleFieldKey = key.toString();
						String feedType = mCustomFieldValues.get(singleFieldKey);
						if (singleFieldKey.equalsIgnoreCase("Feedback type")
								&& feedType.equalsIgnoreCase("Bug report")) {
							attachments = tryGetLog();
						}
					}
					// Every picture is labelled "image/jpeg", whatever its real type.
					for (File file : mAttachmentPic) {
						String picContent = encodeFileToBase64(file);
						// A picture that could not be opened or read adds no attachment.
						if (picContent == null) {
							log("Picture could not be read: " + file.getName());
							continue;
						}
						attachments.add(new LocalAttachment(file.getName(),
								"image/jpeg", picContent));
					}
					// encode attachment file first then send
					// it to server
					mSubmitButton.setEnabled(false);

					// On success the event is tracked, the button re-enabled and the screen popped
					// now, or on the next resume if paused. Failure only re-enables the button,
					// because the ErrorHandler from init shows the dialogs.
					mTicketService.createTicket(email, name, text, attachments,
							mCustomFieldValues, new Callback<JsonElement>() {
								@Override
								public void success(JsonElement result,
										Response response) {
									Babayaga.track(Babayaga.Event.SUBMIT_TICKET);
									mSubmitButton.setEnabled(true);
									showToast(R.string.uf_sdk_msg_ticket_created);
									if (mPop) {
										popBackStack();
									} else {
										mNeedPop = true;
									}
								}

								@Override
								public void failure(RetrofitError error) {
									mSubmitButton.setEnabled(true);
								}
							});
				} else {
					Toast.makeText(getActivity(),
							R.string.uv_msg_custom_fields_validation,
							Toast.LENGTH_SHORT).show();
				}
			}
		}
	}

	/**
	 * Counts leading spaces and reports true when they make up the whole string: "   " and "" give
	 * true, "  a" gives false. Only ' ' is counted, not tabs or newlines.
	 */
	private boolean continuousBlank(String text) {
		int blankCount = 0;
		boolean isContinuousBlank = false;
		for (int i = 0; i < text.length(); i++) {
			if (text.charAt(i) == ' ') {
				blankCount++;
			} else {
				break;
			}
		}
		if (blankCount == text.length()) {
			isContinuousBlank = true;
		}
		return isContinuousBlank;
	}

	private void log(String message) {
		Log.v(TAG, message);
	}

	@Override
	protected boolean enableEventBus() {
		return false;
	}

	/**
	 * Returns an empty list when there is no config, no path, no file, or a file of 2 MiB or more;
	 * otherwise it returns one text/plain attachment named "attachment".
	 */
	private List<LocalAttachment> tryGetLog() {
		List<LocalAttachment> attachments = new ArrayList<LocalAttachment>();
		Config config = UserVoice.getConfig();
		String logfilePath = config == null ? null : config.getAttachmentPath();
		if (logfilePath == null) {
			return attachments;
		}
		File file = new File(logfilePath);
		if (!file.exists() || file.length() >= MAX_ATTACHMENT_FILE_SIZE) {
			return attachments;
		}
		String logFileConent = encodeFileToBase64(file);
		if (!TextUtils.isEmpty(logFileConent)) {
			attachments.add(new LocalAttachment("attachment", "text/plain",
					logFileConent));
		}
		return attachments;
	}

	/**
	 * Allocates a buffer 100 bytes larger than the file, makes one read and encodes only the bytes
	 * that read returned. Returns null if the file cannot be opened or read.
	 */
	private String encodeFileToBase64(File file) {
		try {
			FileInputStream inputStream = new FileInputStream(file);
			byte[] bytes = new byte[(int) file.length() + 100];
			int fileLength = inputStream.read(bytes);
			inputStream.close();
			return Base64
					.encodeToString(bytes, 0, fileLength, Base64.DEFAULT);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Without a loaded config every submission passes. Otherwise the first field that disallows
	 * blanks and has a null or empty value makes the result false.
	 */
	private boolean validateCustomFields() {
		if (mClientConfig == null)
			return true;
		for (CustomField customField : mClientConfig.getCustomFields()) {
			if (!customField.isAllowBlank()) {
				String value = mCustomFieldValues.get(customField.getName());
				if (value == null || value.length() == 0)
					return false;
			}
		}
		return true;
	}

	/**
	 * Builds a dialog with no buttons from two string resource ids; it needs an attached activity.
	 */
	private void ShowAlertDialog(int error_string, int input_value) {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setTitle(error_string);
		builder.setMessage(input_value);
		builder.create().show();
	}

	/**
	 * Replaces the container's content with a new instance and adds it to the back stack under the
	 * class name, so back returns to the previous screen.
	 */
	public static void startContactFragment(FragmentActivity activity,
			int containerViewId) {
		activity.getSupportFragmentManager().beginTransaction()
				.setCustomAnimations(R.anim.activity_open_enter, R.anim.activity_open_exit,
						R.anim.activity_close_enter, R.anim.activity_close_exit)
				.replace(containerViewId, getInstance(),
						ContactFragment.class.getName())
				.addToBackStack(ContactFragment.class.getName()).commit();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode,
			String[] permissions, int[] grantResults) {
		// A grant opens the picker straight away. On denial, a false rationale check (the user
		// asked not to be asked again) sets the hint flag so that later attach taps show the
		// settings hint instead of requesting.
		switch (requestCode) {
		case REQUEST_READ_EXTERNAL_PERMISSIONS: {
			if (grantResults.length > 0
					&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				addAttachment();
			} else {
				if (!shouldShowRequestPermissionRationale(
						Manifest.permission.READ_EXTERNAL_STORAGE)) {
					mPermissionState.edit().putBoolean(SPKEY_SHOW_HINT, true)
							.apply();
				}
			}
			return;
		}
		}
	}

	/**
	 * The positive button opens the app's permission settings through Utils; the negative button
	 * only dismisses the dialog.
	 */
	private void showPermissionHint() {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setTitle(getResources()
				.getString(R.string.uf_sdk_grant_permission_title));
		builder.setMessage(getResources().getString(
				R.string.uf_sdk_storage_permission_description));
		builder.setPositiveButton(R.string.uf_sdk_setting_btn_content,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialogInterface, int i) {
						launchPermissionSetting();
					}
				});
		builder.setNegativeButton(R.string.uf_sdk_cancel_btn_content,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialogInterface, int i) {
					}
				});
		builder.show();
	}

	/**
	 * Opens the permission settings.
	 */
	private void launchPermissionSetting() {
		Utils.launchPermissionSetting(getActivity());
	}
}
