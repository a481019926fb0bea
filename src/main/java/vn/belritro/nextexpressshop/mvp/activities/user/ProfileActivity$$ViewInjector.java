/*
 * Binds the profile screen's views to ProfileActivity's fields and connects its click handlers
 * through ButterKnife's Injector contract. inject looks up each view id in source through the
 * Finder, casts it to the field's type and assigns it. For clickable views it also attaches a
 * debouncing listener that calls the matching method on the target. reset later nulls the same
 * view fields. inject needs the layout holding all these ids to be in place already, because every
 * lookup is a required one.
 */
package vn.belritro.nextexpressshop.mvp.activities.user;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import vn.belritro.nextexpressshop.R;

public class ProfileActivity$$ViewInjector<T extends vn.belritro.nextexpressshop.mvp.activities.user.ProfileActivity> implements ButterKnife.Injector<T> {
    /**
     * Each findRequiredView throws if the id is missing from source, and castView throws if the
     * view is not of the field's type; the quoted description names the field or method in that
     * error. One local view variable is reused for every lookup, so each setOnClickListener must
     * come right after its own lookup, before view is reassigned.
     */
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tabs, "field 'tabLayout'");
        target.tabLayout = finder.castView(view, R.id.tabs, "field 'tabLayout'");
        view = finder.findRequiredView(source, R.id.svProfile1, "field 'svProfile1'");
        target.svProfile1 = finder.castView(view, R.id.svProfile1, "field 'svProfile1'");
        view = finder.findRequiredView(source, R.id.svProfile2, "field 'svProfile2'");
        target.svProfile2 = finder.castView(view, R.id.svProfile2, "field 'svProfile2'");
        view = finder.findRequiredView(source, R.id.etName, "field 'etName'");
        target.etName = finder.castView(view, R.id.etName, "field 'etName'");
        view = finder.findRequiredView(source, R.id.etPhone, "field 'etPhone'");
        target.etPhone = finder.castView(view, R.id.etPhone, "field 'etPhone'");
        view = finder.findRequiredView(source, R.id.etEmail, "field 'etEmail'");
        target.etEmail = finder.castView(view, R.id.etEmail, "field 'etEmail'");
        view = finder.findRequiredView(source, R.id.tvNameTitle, "field 'tvNameTitle'");
        target.tvNameTitle = finder.castView(view, R.id.tvNameTitle, "field 'tvNameTitle'");
        view = finder.findRequiredView(source, R.id.tvPhoneTitle, "field 'tvPhoneTitle'");
        target.tvPhoneTitle = finder.castView(view, R.id.tvPhoneTitle, "field 'tvPhoneTitle'");
        view = finder.findRequiredView(source, R.id.tvEmailTitle, "field 'tvEmailTitle'");
        target.tvEmailTitle = finder.castView(view, R.id.tvEmailTitle, "field 'tvEmailTitle'");
        view = finder.findRequiredView(source, R.id.tvPasswordTitle, "field 'tvPasswordTitle'");
        target.tvPasswordTitle = finder.castView(view, R.id.tvPasswordTitle, "field 'tvPasswordTitle'");
        view = finder.findRequiredView(source, R.id.tvAddressShopTitle, "field 'tvAddressShopTitle'");
        target.tvAddressShopTitle = finder.castView(view, R.id.tvAddressShopTitle, "field 'tvAddressShopTitle'");
        view = finder.findRequiredView(source, R.id.etAddressShop, "field 'etAddressShop'");
        target.etAddressShop = finder.castView(view, R.id.etAddressShop, "field 'etAddressShop'");
        view = finder.findRequiredView(source, R.id.tvAddressFBTitle, "field 'tvAddressFBTitle'");
        target.tvAddressFBTitle = finder.castView(view, R.id.tvAddressFBTitle, "field 'tvAddressFBTitle'");
        view = finder.findRequiredView(source, R.id.etAddressFB, "field 'etAddressFB'");
        target.etAddressFB = finder.castView(view, R.id.etAddressFB, "field 'etAddressFB'");
        view = finder.findRequiredView(source, R.id.etNameShop, "field 'etNameShop'");
        target.etNameShop = finder.castView(view, R.id.etNameShop, "field 'etNameShop'");
        view = finder.findRequiredView(source, R.id.tvAddressTitle, "field 'tvAddressTitle'");
        target.tvAddressTitle = finder.castView(view, R.id.tvAddressTitle, "field 'tvAddressTitle'");
        view = finder.findRequiredView(source, R.id.etAddress, "field 'etAddress'");
        target.etAddress = finder.castView(view, R.id.etAddress, "field 'etAddress'");
        view = finder.findRequiredView(source, R.id.tvBirthdayTitle, "field 'tvBirthdayTitle'");
        target.tvBirthdayTitle = finder.castView(view, R.id.tvBirthdayTitle, "field 'tvBirthdayTitle'");
        // tvBirthday is both stored in a field and clickable, so its description names both
        // bindings; a missing view reports both in one error.
        view = finder.findRequiredView(source, R.id.tvBirthday, "field 'tvBirthday' and method 'onClickBirhtday'");
        target.tvBirthday = finder.castView(view, R.id.tvBirthday, "field 'tvBirthday'");
        // DebouncingOnClickListener ignores further clicks until it re-enables itself on the main
        // thread, so a fast double tap calls onClickBirhtday once.
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            View p0
                    ) {
                        // target is a final parameter so the anonymous listener can capture it;
                        // the listener keeps a reference to the activity for as long as the view
                        // keeps the listener.
                        target.onClickBirhtday();
                    }
                });
        view = finder.findRequiredView(source, R.id.tvGenderTitle, "field 'tvGenderTitle'");
        target.tvGenderTitle = finder.castView(view, R.id.tvGenderTitle, "field 'tvGenderTitle'");
        view = finder.findRequiredView(source, R.id.tvMale, "field 'tvMale'");
        target.tvMale = finder.castView(view, R.id.tvMale, "field 'tvMale'");
        view = finder.findRequiredView(source, R.id.tvFemale, "field 'tvFemale'");
        target.tvFemale = finder.castView(view, R.id.tvFemale, "field 'tvFemale'");
        // The ivMale and ivFemale handlers toggle the two images' selected state, which the
        // activity later reads as the chosen gender.
        view = finder.findRequiredView(source, R.id.ivMale, "field 'ivMale' and method 'onClickMale'");
        target.ivMale = finder.castView(view, R.id.ivMale, "field 'ivMale'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            View p0
                    ) {
                        target.onClickMale();
                    }
                });
        view = finder.findRequiredView(source, R.id.ivFemale, "field 'ivFemale' and method 'onClickFemale'");
        target.ivFemale = finder.castView(view, R.id.ivFemale, "field 'ivFemale'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            View p0
                    ) {
                        target.onClickFemale();
                    }
                });
        view = finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
        target.tvTitle = finder.castView(view, R.id.tvTitle, "field 'tvTitle'");
        // A click on the avatar goes to onAvatarBtn, which opens the context menu the activity
        // registered for this view.
        view = finder.findRequiredView(source, R.id.ivAvatar, "field 'ivAvatar' and method 'onAvatarBtn'");
        target.ivAvatar = finder.castView(view, R.id.ivAvatar, "field 'ivAvatar'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            View p0
                    ) {
                        target.onAvatarBtn();
                    }
                });
        view = finder.findRequiredView(source, R.id.flDialog, "field 'flDialog'");
        target.flDialog = finder.castView(view, R.id.flDialog, "field 'flDialog'");
        // The views ivCheck, llName, ivBack, lnChangePassword, lnAddress and lnAddressShop are
        // bound only to methods and have no field, so reset has nothing of theirs to clear.
        view = finder.findRequiredView(source, R.id.ivCheck, "method 'onClickBtnUpdate'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            View p0
                    ) {
                        target.onClickBtnUpdate();
                    }
                });
        view = finder.findRequiredView(source, R.id.llName, "method 'onClickEditName'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            View p0
                    ) {
                        target.onClickEditName();
                    }
                });
        view = finder.findRequiredView(source, R.id.ivBack, "method 'onClickBack'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            View p0
                    ) {
                        target.onClickBack();
                    }
                });
        view = finder.findRequiredView(source, R.id.lnChangePassword, "method 'onClickChangePassword'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            View p0
                    ) {
                        target.onClickChangePassword();
                    }
                });
        view = finder.findRequiredView(source, R.id.lnAddress, "method 'onAddressClick'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            View p0
                    ) {
                        target.onAddressClick();
                    }
                });
        view = finder.findRequiredView(source, R.id.lnAddressShop, "method 'onAddressShopClick'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            View p0
                    ) {
                        target.onAddressShopClick();
                    }
                });
    }

    /**
     * Nulls every field that inject assigned, so the target stops holding these views. The click
     * listeners stay on the views. After this, any ProfileActivity method that reads one of these
     * fields would get null.
     */
    @Override public void reset(T target) {
        target.tabLayout = null;
        target.svProfile1 = null;
        target.svProfile2 = null;
        target.etName = null;
        target.etPhone = null;
        target.etEmail = null;
        target.tvNameTitle = null;
        target.tvPhoneTitle = null;
        target.tvEmailTitle = null;
        target.tvPasswordTitle = null;
        target.tvAddressShopTitle = null;
        target.etAddressShop = null;
        target.tvAddressFBTitle = null;
        target.etAddressFB = null;
        target.etNameShop = null;
        target.tvAddressTitle = null;
        target.etAddress = null;
        target.tvBirthdayTitle = null;
        target.tvBirthday = null;
        target.tvGenderTitle = null;
        target.tvMale = null;
        target.tvFemale = null;
        target.ivMale = null;
        target.ivFemale = null;
        target.tvTitle = null;
        target.ivAvatar = null;
        target.flDialog = null;
    }
}
