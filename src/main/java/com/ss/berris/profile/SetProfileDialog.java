/*
 * Shows a dialog that lets a user set a profile photo and nickname, then stores them by logging in
 * a new user or by updating an existing one. The constructor picks one of two layouts from
 * layoutStyle, and show() wires up the buttons of that layout. A photo comes through a storage
 * permission request, an image picker started for a result, and a callback that records the chosen
 * path. The profilePic and nickName fields carry the edited values from show() and the pickers to
 * saveProfile(), which builds a fresh UserInfo from them plus values kept from the existing
 * userInfo.
 */
package com.ss.berris.profile;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.kbeanie.multipicker.api.ImagePicker;
import com.kbeanie.multipicker.api.callbacks.ImagePickerCallback;
import com.kbeanie.multipicker.api.entity.ChosenImage;
import com.ss.a2is.skull.pro.R;
import com.ss.berris.saas.LCObject;
import com.ss.common.WrapImageLoader;
import com.ss.common.base.BaseActivity;

import indi.shinado.piping.account.UserInfo;
import indi.shinado.piping.account.UserManager;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SetProfileDialog extends Dialog {

    /**
     * Path of the chosen photo, or the existing picture seeded in show(); saveProfile() stores
     * whatever value it holds at that moment.
     */
    private String profilePic;
    private String nickName;
    /**
     * Only compared with 3, which together with an existing user selects the share message in the
     * regular layout.
     */
    private final int source;
    private final BaseActivity activity;
    private final UserManager userManager;
    /**
     * May be null; null marks a new user throughout, who is logged in and uploaded instead of
     * updated.
     */
    private final UserInfo userInfo;
    /**
     * Set only by a successful pick in the name card layout; it switches the go button from
     * picking to dismissing and lets a new user's dismissal save.
     */
    private boolean photoSelected;
    private final int layoutStyle;

    public SetProfileDialog(BaseActivity activity, UserInfo userInfo, int source, int layoutStyle) {
        super(activity, R.style.MGDialog);
        this.activity = activity;
        this.userInfo = userInfo;
        this.source = source;
        this.layoutStyle = layoutStyle;
        // The layout must be set here, before show() looks up its views by id; each layout has its
        // own set of ids.
        setContentView(isNameCardStyle() ? R.layout.dialog_set_profile_with_name_card
                : R.layout.dialog_set_profile);
        this.userManager = new UserManager(activity);
    }

    public final BaseActivity getActivity() {
        return this.activity;
    }

    public final String getNickName() {
        return this.nickName;
    }

    public final String getProfilePic() {
        return this.profilePic;
    }

    public final void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public final void setProfilePic(String profilePic) {
        this.profilePic = profilePic;
    }

    // Layout style 1 shows the name card layout.
    private final boolean isNameCardStyle() {
        return this.layoutStyle == 1;
    }

    public void show() {
        super.show();
        // Reseeds the fields on every show, so edits from an earlier showing are replaced by the
        // stored values; for a new user the previous values stay.
        if (userInfo != null) {
            this.profilePic = userInfo.profilePic;
            this.nickName = userInfo.nickName;
        }
        // Regular layout: the message is the share prompt only when source is 3 and a user exists,
        // so source 3 with a null userInfo still gets the regular message.
        if (!isNameCardStyle()) {
            ((TextView) findViewById(R.id.set_profile_message)).setText(this.source == 3 && userInfo != null ? R.string.set_profile_message_share : R.string.set_profile_message_regular);
            final ImageView imageView = findViewById(R.id.user_profile);
            TextView textView = findViewById(R.id.user_name_input);
            if (userInfo != null) {
                WrapImageLoader.getInstance().displayImage(userInfo.profilePic, R.drawable.agent_profile, imageView);
                textView.setText(userInfo.nickName);
            }
            imageView.setOnClickListener(new View.OnClickListener() {
                public final void onClick(View view) {
                    startPickProfileImage(imageView, EmptyCallback.INSTANCE);
                }
            });
            findViewById(R.id.btn_go).setOnClickListener(new View.OnClickListener() {
                public final void onClick(View view) {
                    // The name is read from the input at tap time, not as it is typed, so the
                    // field is updated just before it is checked.
                    setNickName(((TextView) findViewById(R.id.user_name_input)).getText().toString());
                    CharSequence profilePic = SetProfileDialog.this.getProfilePic();
                    // Both values must be non-empty; otherwise the dialog stays open and shows a
                    // toast. This layout has no dismiss listener, so saving happens only here and
                    // cancel saves nothing.
                    if (profilePic != null && profilePic.length() != 0) {
                        CharSequence nickName = SetProfileDialog.this.getNickName();
                        if (nickName != null && nickName.length() != 0) {
                            saveProfile();
                            SetProfileDialog.this.dismiss();
                            return;
                        }
                    }
                    Toast.makeText(SetProfileDialog.this.getContext(), R.string.profile_not_set, Toast.LENGTH_LONG).show();
                }
            });
        } else {
            ((ImageView) findViewById(R.id.profile)).setImageResource(R.drawable.agent_profile);
            // The first tap picks a photo; once one is picked the button dismisses, which saves the profile.
            findViewById(R.id.btn_go).setOnClickListener(new View.OnClickListener() {
                public final void onClick(View view) {
                    if (photoSelected) {
                        SetProfileDialog.this.dismiss();
                        return;
                    }
                    // The callback runs only after an image is actually chosen; a refused
                    // permission or a cancelled pick leaves photoSelected false and the button
                    // still picking.
                    startPickProfileImage(findViewById(R.id.profile), new Function0<Unit>() {
                        final void onPicked() {
                            photoSelected = true;
                            ((TextView) SetProfileDialog.this.findViewById(R.id.btn_go)).setText(R.string.share);
                            SetProfileDialog.this.findViewById(R.id.btn_reselect).setVisibility(View.VISIBLE);
                        }

                        public Unit invoke() {
                            onPicked();
                            return Unit.INSTANCE;
                        }
                    });
                }
            });
            findViewById(R.id.btn_reselect).setOnClickListener(new View.OnClickListener() {
                public final void onClick(View view) {
                    startPickProfileImage(findViewById(R.id.profile), EmptyCallback.INSTANCE);
                }
            });
            // In this layout saving happens here, so every dismissal stores the profile: the go
            // button after a pick, and cancel as well, except a new user's cancel before a pick.
            setOnDismissListener(new OnDismissListener() {
                public final void onDismiss(DialogInterface dialogInterface) {
                    if (userInfo != null || photoSelected) {
                        saveProfile();
                    }
                }
            });
        }
        // Shared by both layouts; only the name card layout's dismiss listener turns this
        // dismissal into a save.
        findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                SetProfileDialog.this.dismiss();
            }
        });
    }

    private final void saveProfile() {
        String id;
        String email;
        // A missing user or id falls back to the default platform id, and a missing email becomes
        // an empty string.
        if (userInfo == null || userInfo.id == null) {
            id = UserInfo.DEFAULT_PLATFORM_ID;
        } else {
            id = userInfo.id;
        }
        if (userInfo == null || userInfo.email == null) {
            email = "";
        } else {
            email = userInfo.email;
        }
        UserInfo profile = new UserInfo(id, email, this.nickName, this.profilePic);
        // An existing invitation code and the premium flags carry over; a new user gets a
        // generated code and both flags false.
        if (userInfo == null || userInfo.invitationCode == null) {
            profile.invitationCode = InvitationCodeGenerator.Companion.generate();
        } else {
            profile.invitationCode = userInfo.invitationCode;
        }
        profile.isPremium = userInfo != null && userInfo.isPremium;
        profile.isVIPPremium = userInfo != null && userInfo.isVIPPremium;
        // A new user is logged in with 3 and also uploaded; an existing user is only passed to
        // updateProfile.
        if (userInfo == null) {
            profile.invitationCode = InvitationCodeGenerator.Companion.generate();
            this.userManager.login(profile, 3);
            uploadUserInfo(profile);
            return;
        }
        this.userManager.updateProfile(profile);
    }

    private final void uploadUserInfo(UserInfo userInfo) {
        // Records the new user in the "Users" collection with platform always set to "Google"; the
        // save result is handled by UserSavedCallback.
        LCObject userObject = new LCObject();
        userObject.setName("Users");
        userObject.put("platformId", userInfo.platformId);
        userObject.put("platform", "Google");
        userObject.put("name", userInfo.nickName);
        userObject.put("email", userInfo.email);
        userObject.put("invitationCode", userInfo.invitationCode);
        userObject.put("profile", userInfo.profilePic);
        userObject.save(new UserSavedCallback());
    }

    private final void startPickProfileImage(final ImageView imageView, final Function0<Unit> callback) {
        // Nothing happens when the permission is refused: no picker opens and the callback never
        // runs.
        this.activity.requestPermission(new String[]{"android.permission.READ_EXTERNAL_STORAGE"}, new BaseActivity.PermissionResultListener() {
            @Override
            public final void onPermissionResult(boolean granted, boolean flag) {
                if (granted) {
                    ImagePicker imagePicker = new ImagePicker(SetProfileDialog.this.getActivity());
                    imagePicker.setImagePickerCallback(new ImagePickerCallback() {
                        @Override
                        public void onError(String message) {
                        }

                        @Override
                        public void onImagesChosen(List<ChosenImage> list) {
                            // Only the first chosen image is used; a null or empty list leaves
                            // profilePic unchanged and skips the callback.
                            if (list != null && !list.isEmpty()) {
                                String path = list.get(0).getOriginalPath();
                                SetProfileDialog.this.setProfilePic(path);
                                WrapImageLoader.getInstance().displayImage(path, imageView);
                                callback.invoke();
                            }
                        }
                    });
                    // Only the original path is read, so metadata and thumbnails are not
                    // requested.
                    imagePicker.shouldGenerateMetadata(false);
                    imagePicker.shouldGenerateThumbnails(false);
                    // The result comes back through PickerResultHandler, which passes a successful
                    // intent to this same picker so that the callback above fires.
                    SetProfileDialog.this.getActivity().startForResult(imagePicker.getPickIntent(), new PickerResultHandler(imagePicker));
                }
            }
        });
    }
}
