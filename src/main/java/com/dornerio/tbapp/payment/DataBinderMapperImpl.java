/*
 * Turns layout resource ids and view tags into binding objects for 51 layouts, through the
 * androidx.databinding DataBinderMapper methods it overrides. A static SparseIntArray maps each
 * R.layout id to a private number from 1 to 51. getDataBinder looks that number up, checks the
 * view's tag string against the one expected for that layout, and then either constructs the
 * matching binding class or throws. getLayoutId runs the other way, from tag string to R.layout
 * id, through a HashMap in a nested holder class. The View array overload checks a tag but builds
 * nothing, and collectMappers returns five further mapper instances from other packages.
 */
package com.dornerio.tbapp.payment;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import databinding.ActiveUserPassLayoutPaymentBinding;
import databinding.ActivityAllPaymentsBinding;
import databinding.ActivityEmiDeeplinkBinding;
import databinding.ActivityOrderSummaryBinding;
import databinding.ContestRuleLayoutBinding;
import app.payment.databinding.SuccessBinding;
import app.payment.databinding.PaymentStatusBinding;
import databinding.EmiHowItWorksBinding;
import databinding.EmiOptionsBottomsheetBinding;
import app.payment.databinding.ExtraPaymentPartnerItemBinding;
import databinding.FragmentAllPaymentBinding;
import databinding.FragmentEmiDeeplinkBinding;
import databinding.FragmentNewCardBinding;
import databinding.FragmentOrderSummaryBinding;
import databinding.IncludeTestPassStartsFromCardBinding;
import databinding.InstalmentLayoutBinding;
import databinding.ItemOrderConcernBinding;
import app.payment.databinding.EmiSummaryBinding;
import databinding.ItemOrderSummaryBinding;
import app.payment.databinding.CourseTickBinding;
import app.payment.databinding.PaymentOptionsBinding;
import databinding.ItemPostPaymentPassTitleBinding;
import databinding.ItemPostPaymentReferralPassScreenTitleBinding;
import databinding.ItemPostPaymentReferralSelectScreenTitleBinding;
import databinding.ItemPostPaymentReferralTermsAndConditionsBinding;
import databinding.ItemPostPaymentSelectCourseDetailsBinding;
import databinding.ItemPostPaymentSelectCourseDetailsCtaBinding;
import databinding.ItemPostPaymentSelectTitleBinding;
import databinding.ItemPostPaymentStartLearningBinding;
import databinding.ItemTermsAndConditionDetailsBinding;
import databinding.ItemTransactionDetailBinding;
import databinding.LayoutAtmCardBinding;
import databinding.MorePaymentPartnerSheetBinding;
import databinding.NewTransactionFragmentBinding;
import databinding.NewTransactionItemBinding;
import databinding.NoTransactionsCardBinding;
import databinding.PassPromotionKnowMoreFragmentBinding;
import databinding.PayIn4partsItemBinding;
import databinding.PayInPartsBottomsheetBinding;
import databinding.PayInPartsItemBinding;
import databinding.PaymentErrorBottomSheetBinding;
import databinding.PaymentInfoPopupBinding;
import databinding.PaymentLoadingDialogBinding;
import databinding.PaymentPartnerMediumItemBinding;
import databinding.PaymentPartnerThumbItemBinding;
import databinding.PaymentPartnerThumbMoreItemBinding;
import databinding.PaymentPartnerVerticalItemBinding;
import databinding.PaymentPartnerVerticalMoreItemBinding;
import databinding.PricingAndEmiBinding;
import databinding.ReferFragmentAndEarnPostPaymentBinding;
import databinding.TestPassStartsFromItemBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Holds no instance fields. All state lives in the two static tables, so every instance shares the
 * same lookups and needs no setup beyond class loading. Nothing writes to the tables after their
 * static blocks run, so later calls only read them.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * These constants are this class's own numbering of its 51 layouts, 1 through 51 with no gaps or
   * repeats. Each must stay positive, since 0 is the lookup's miss value. Each must be unique,
   * since two equal values would be duplicate case labels and fail to compile. Adding a layout
   * takes four edits: a new constant here, a put in the static block, a case in getDataBinder and
   * a key in InnerLayoutIdLookup. Leaving one out makes that layout either return null or throw.
   */
  private static final int LAYOUT_ACTIVEUSERPASSLAYOUTPAYMENT = 1;

  /**
   * The switch only needs the numbers to be distinct and positive. Keeping them consecutive makes
   * the count visible and lets it match the capacity of 51 passed to both tables.
   */
  private static final int LAYOUT_ACTIVITYALLPAYMENTS = 2;

  private static final int LAYOUT_ACTIVITYEMIDEEPLINK = 3;

  private static final int LAYOUT_ACTIVITYORDERSUMMARY = 4;

  private static final int LAYOUT_CONTESTRULELAYOUT = 5;

  /**
   * The case for this number builds SuccessBinding, whose name does not follow the layout name, so
   * searching for a class named after coupon_applied_dialog finds nothing.
   */
  private static final int LAYOUT_COUPONAPPLIEDDIALOG = 6;

  private static final int LAYOUT_DEEPLINKPAYMENTDIALOG = 7;

  private static final int LAYOUT_EMIHOWITWORKS = 8;

  private static final int LAYOUT_EMIOPTIONSBOTTOMSHEET = 9;

  private static final int LAYOUT_EXTRAPAYMENTPARTNERITEM = 10;

  private static final int LAYOUT_FRAGMENTALLPAYMENT = 11;

  private static final int LAYOUT_FRAGMENTEMIDEEPLINK = 12;

  private static final int LAYOUT_FRAGMENTNEWCARD = 13;

  private static final int LAYOUT_FRAGMENTORDERSUMMARY = 14;

  private static final int LAYOUT_INCLUDETESTPASSSTARTSFROMCARD = 15;

  private static final int LAYOUT_INSTALMENTLAYOUT = 16;

  private static final int LAYOUT_ITEMORDERCONCERN = 17;

  /**
   * The case for this number builds EmiSummaryBinding, not a class named after item_order_product.
   */
  private static final int LAYOUT_ITEMORDERPRODUCT = 18;

  private static final int LAYOUT_ITEMORDERSUMMARY = 19;

  /**
   * The layout name is spelled "annimation", and that spelling is repeated in the lookup put, the
   * tag string and the sKeys key. Renaming it in only one place breaks the chain between them.
   */
  private static final int LAYOUT_ITEMPOSTPAYMENTANNIMATION = 20;

  private static final int LAYOUT_ITEMPOSTPAYMENTPASSTITLE = 21;

  private static final int LAYOUT_ITEMPOSTPAYMENTREFERRALPASSSCREENTITLE = 22;

  private static final int LAYOUT_ITEMPOSTPAYMENTREFERRALSELECTSCREENTITLE = 23;

  private static final int LAYOUT_ITEMPOSTPAYMENTREFERRALTERMSANDCONDITIONS = 24;

  private static final int LAYOUT_ITEMPOSTPAYMENTSELECTCOURSEDETAILS = 25;

  private static final int LAYOUT_ITEMPOSTPAYMENTSELECTCOURSEDETAILSCTA = 26;

  private static final int LAYOUT_ITEMPOSTPAYMENTSELECTTITLE = 27;

  private static final int LAYOUT_ITEMPOSTPAYMENTSTARTLEARNING = 28;

  private static final int LAYOUT_ITEMTERMSANDCONDITIONDETAILS = 29;

  private static final int LAYOUT_ITEMTRANSACTIONDETAIL = 30;

  private static final int LAYOUT_LAYOUTATMCARD = 31;

  private static final int LAYOUT_MOREPAYMENTPARTNERSHEET = 32;

  private static final int LAYOUT_NEWTRANSACTIONFRAGMENT = 33;

  private static final int LAYOUT_NEWTRANSACTIONITEM = 34;

  private static final int LAYOUT_NOTRANSACTIONSCARD = 35;

  private static final int LAYOUT_PASSPROMOTIONKNOWMOREFRAGMENT = 36;

  private static final int LAYOUT_PAYIN4PARTSITEM = 37;

  private static final int LAYOUT_PAYINPARTSBOTTOMSHEET = 38;

  private static final int LAYOUT_PAYINPARTSITEM = 39;

  private static final int LAYOUT_PAYMENTERRORBOTTOMSHEET = 40;

  private static final int LAYOUT_PAYMENTINFOPOPUP = 41;

  private static final int LAYOUT_PAYMENTLOADINGDIALOG = 42;

  private static final int LAYOUT_PAYMENTPARTNERMEDIUMITEM = 43;

  private static final int LAYOUT_PAYMENTPARTNERTHUMBITEM = 44;

  private static final int LAYOUT_PAYMENTPARTNERTHUMBMOREITEM = 45;

  private static final int LAYOUT_PAYMENTPARTNERVERTICALITEM = 46;

  private static final int LAYOUT_PAYMENTPARTNERVERTICALMOREITEM = 47;

  private static final int LAYOUT_PRICINGANDEMI = 48;

  private static final int LAYOUT_REFERFRAGMENTANDEARNPOSTPAYMENT = 49;

  /**
   * 51 is the highest value in use, so the next layout would take 52. Both tables would then hold
   * one entry past their starting capacity and simply grow.
   */
  private static final int LAYOUT_TESTPASSSTARTSFROMITEM = 50;

  /**
   * Declared last, although its layout name would sort among the payment_ entries. Only
   * distinctness matters, so the number does not have to follow name order. Its case builds
   * PaymentOptionsBinding.
   */
  private static final int LAYOUT_PAYMENTOPTIONSLAYOUT = 51;

  /**
   * Capacity 51 matches the number of layouts; it is only a starting size, so extra entries still
   * work.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(51);

  static {
    // Runs once when the class is initialized, so both getDataBinder overloads see the full table
    // on their first call. Keys are R.layout resource ids and values are the numbers above. The
    // order of puts does not matter, since SparseIntArray keeps its keys sorted for binary search.
    // Putting an existing key again replaces its value instead of adding a second entry.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.active_user_pass_layout_payment, LAYOUT_ACTIVEUSERPASSLAYOUTPAYMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_all_payments, LAYOUT_ACTIVITYALLPAYMENTS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_emi_deeplink, LAYOUT_ACTIVITYEMIDEEPLINK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_order_summary, LAYOUT_ACTIVITYORDERSUMMARY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.contest_rule_layout, LAYOUT_CONTESTRULELAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.coupon_applied_dialog, LAYOUT_COUPONAPPLIEDDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.deeplink_payment_dialog, LAYOUT_DEEPLINKPAYMENTDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.emi_how_it_works, LAYOUT_EMIHOWITWORKS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.emi_options_bottomsheet, LAYOUT_EMIOPTIONSBOTTOMSHEET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.extra_payment_partner_item, LAYOUT_EXTRAPAYMENTPARTNERITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_all_payment, LAYOUT_FRAGMENTALLPAYMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_emi_deeplink, LAYOUT_FRAGMENTEMIDEEPLINK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_new_card, LAYOUT_FRAGMENTNEWCARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_order_summary, LAYOUT_FRAGMENTORDERSUMMARY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.include_test_pass_starts_from_card, LAYOUT_INCLUDETESTPASSSTARTSFROMCARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.instalment_layout, LAYOUT_INSTALMENTLAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_order_concern, LAYOUT_ITEMORDERCONCERN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_order_product, LAYOUT_ITEMORDERPRODUCT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_order_summary, LAYOUT_ITEMORDERSUMMARY);
    // Note the "annimation" spelling in the resource name, matched by the constant and case that
    // use it.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_post_payment_annimation, LAYOUT_ITEMPOSTPAYMENTANNIMATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_post_payment_pass_title, LAYOUT_ITEMPOSTPAYMENTPASSTITLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_post_payment_referral_pass_screen_title, LAYOUT_ITEMPOSTPAYMENTREFERRALPASSSCREENTITLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_post_payment_referral_select_screen_title, LAYOUT_ITEMPOSTPAYMENTREFERRALSELECTSCREENTITLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_post_payment_referral_terms_and_conditions, LAYOUT_ITEMPOSTPAYMENTREFERRALTERMSANDCONDITIONS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_post_payment_select_course_details, LAYOUT_ITEMPOSTPAYMENTSELECTCOURSEDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_post_payment_select_course_details_cta, LAYOUT_ITEMPOSTPAYMENTSELECTCOURSEDETAILSCTA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_post_payment_select_title, LAYOUT_ITEMPOSTPAYMENTSELECTTITLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_post_payment_start_learning, LAYOUT_ITEMPOSTPAYMENTSTARTLEARNING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_terms_and_condition_details, LAYOUT_ITEMTERMSANDCONDITIONDETAILS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_transaction_detail, LAYOUT_ITEMTRANSACTIONDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_atm_card, LAYOUT_LAYOUTATMCARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.more_payment_partner_sheet, LAYOUT_MOREPAYMENTPARTNERSHEET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.new_transaction_fragment, LAYOUT_NEWTRANSACTIONFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.new_transaction_item, LAYOUT_NEWTRANSACTIONITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.no_transactions_card, LAYOUT_NOTRANSACTIONSCARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pass_promotion_know_more_fragment, LAYOUT_PASSPROMOTIONKNOWMOREFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pay_in_4parts_item, LAYOUT_PAYIN4PARTSITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pay_in_parts_bottomsheet, LAYOUT_PAYINPARTSBOTTOMSHEET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pay_in_parts_item, LAYOUT_PAYINPARTSITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.payment_error_bottom_sheet, LAYOUT_PAYMENTERRORBOTTOMSHEET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.payment_info_popup, LAYOUT_PAYMENTINFOPOPUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.payment_loading_dialog, LAYOUT_PAYMENTLOADINGDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.payment_partner_medium_item, LAYOUT_PAYMENTPARTNERMEDIUMITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.payment_partner_thumb_item, LAYOUT_PAYMENTPARTNERTHUMBITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.payment_partner_thumb_more_item, LAYOUT_PAYMENTPARTNERTHUMBMOREITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.payment_partner_vertical_item, LAYOUT_PAYMENTPARTNERVERTICALITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.payment_partner_vertical_more_item, LAYOUT_PAYMENTPARTNERVERTICALMOREITEM);
    // Worked case: getDataBinder called with R.layout.pricing_and_emi reads 48 here and reaches
    // case LAYOUT_PRICINGANDEMI. It returns a new PricingAndEmiBinding only if the view's tag
    // equals "layout/pricing_and_emi_0".
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pricing_and_emi, LAYOUT_PRICINGANDEMI);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.refer_fragment_and_earn_post_payment, LAYOUT_REFERFRAGMENTANDEARNPOSTPAYMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.test_pass_starts_from_item, LAYOUT_TESTPASSSTARTSFROMITEM);
    // Any layout left out of this block reads back as 0. getDataBinder then returns null for it
    // even if the switch still has a case for its number.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.payment_options_layout, LAYOUT_PAYMENTOPTIONSLAYOUT);
  }

  /**
   * Builds a new list and new mapper objects on every call. Nothing is cached, so callers that
   * compare instances across calls will not see the same objects twice.
   */
  @Override
  public List<DataBinderMapper> collectMappers() {
    // Capacity 5 matches the five adds below, so the list never resizes while it is filled.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(5);
    // The library's base adapters mapper comes first. The list keeps insertion order, so callers
    // that walk it see the mappers in the order written here.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    // Each of these classes shares the simple name DataBinderMapperImpl with this class, so they
    // are written fully qualified. An import would clash with this class's own name.
    result.add(new com.dornerio.tbapp.login.DataBinderMapperImpl());
    result.add(new com.dornerio.tbapp.referral.DataBinderMapperImpl());
    result.add(new com.dornerio.tbapp.repo.DataBinderMapperImpl());
    // The last of the five. Removing any line here drops that package's mapper from the returned
    // list without any other error in this class.
    result.add(new com.dornerio.tbapp.ui.DataBinderMapperImpl());
    return result;
  }

  /**
   * Path of a call: resource id, then local number, then tag check, then constructor. Returns null
   * only when layoutId is not one of the 51 keys. For a known id it always either returns a new
   * binding or throws. For a known id the view must be non-null, since getTag is called on it. The
   * component is passed straight to the binding constructor and is not read here.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view,
      int layoutId) {
    // Case labels must be compile-time constants, so the switch runs on this class's own 1..51
    // numbering rather than on the R.layout values. This lookup turns a resource id into that
    // numbering.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // SparseIntArray.get returns 0 for a missing key, and no constant is 0, so a positive value
    // means the id belongs to this class. On a miss the view is never touched.
    if(localizedLayoutId > 0) {
      // The tag is read only after the id is known, so views for other layouts are not required to
      // carry a tag when they pass through here.
      final Object tag = view.getTag();
      if(tag == null) {
        // A missing tag gives a plain RuntimeException. A tag that is present but wrong gives an
        // IllegalArgumentException in the case below, so the two failures can be told apart.
        throw new RuntimeException("view must have a tag");
      }
      // Each of the 51 cases ends in a return or a throw, so none falls through to the next. There
      // is no default, so a positive number without a case would drop out to the final return
      // null. Each value 1 to 51 currently has a case.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVEUSERPASSLAYOUTPAYMENT: {
          // equals is called on the string literal, so a tag that is not a String, such as an
          // Integer, yields false rather than a cast error. That tag then reaches the throw below.
          // The same component and view go on to the constructor.
          if ("layout/active_user_pass_layout_payment_0".equals(tag)) {
            return new ActiveUserPassLayoutPaymentBinding(component, view);
          }
          // The message includes the received tag through string concatenation, so a wrong value
          // shows up in the exception text.
          throw new IllegalArgumentException("The tag for active_user_pass_layout_payment is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYALLPAYMENTS: {
          if ("layout/activity_all_payments_0".equals(tag)) {
            return new ActivityAllPaymentsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_all_payments is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYEMIDEEPLINK: {
          if ("layout/activity_emi_deeplink_0".equals(tag)) {
            return new ActivityEmiDeeplinkBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_emi_deeplink is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYORDERSUMMARY: {
          if ("layout/activity_order_summary_0".equals(tag)) {
            return new ActivityOrderSummaryBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_order_summary is invalid. Received: " + tag);
        }
        case  LAYOUT_CONTESTRULELAYOUT: {
          if ("layout/contest_rule_layout_0".equals(tag)) {
            return new ContestRuleLayoutBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for contest_rule_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_COUPONAPPLIEDDIALOG: {
          if ("layout/coupon_applied_dialog_0".equals(tag)) {
            // The class built for coupon_applied_dialog is SuccessBinding, imported from
            // app.payment.databinding. It is not a class named after the layout, so callers
            // casting the result must use SuccessBinding.
            return new SuccessBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for coupon_applied_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_DEEPLINKPAYMENTDIALOG: {
          if ("layout/deeplink_payment_dialog_0".equals(tag)) {
            // The class built for deeplink_payment_dialog is PaymentStatusBinding from
            // app.payment.databinding. Callers casting the result must use that name.
            return new PaymentStatusBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for deeplink_payment_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_EMIHOWITWORKS: {
          if ("layout/emi_how_it_works_0".equals(tag)) {
            return new EmiHowItWorksBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for emi_how_it_works is invalid. Received: " + tag);
        }
        case  LAYOUT_EMIOPTIONSBOTTOMSHEET: {
          if ("layout/emi_options_bottomsheet_0".equals(tag)) {
            return new EmiOptionsBottomsheetBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for emi_options_bottomsheet is invalid. Received: " + tag);
        }
        case  LAYOUT_EXTRAPAYMENTPARTNERITEM: {
          if ("layout/extra_payment_partner_item_0".equals(tag)) {
            // Unlike most bindings here, ExtraPaymentPartnerItemBinding is imported from
            // app.payment.databinding rather than the databinding package. Moving either class
            // means changing the matching import.
            return new ExtraPaymentPartnerItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for extra_payment_partner_item is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTALLPAYMENT: {
          if ("layout/fragment_all_payment_0".equals(tag)) {
            return new FragmentAllPaymentBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_all_payment is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTEMIDEEPLINK: {
          if ("layout/fragment_emi_deeplink_0".equals(tag)) {
            return new FragmentEmiDeeplinkBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_emi_deeplink is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTNEWCARD: {
          if ("layout/fragment_new_card_0".equals(tag)) {
            return new FragmentNewCardBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_new_card is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTORDERSUMMARY: {
          if ("layout/fragment_order_summary_0".equals(tag)) {
            return new FragmentOrderSummaryBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_order_summary is invalid. Received: " + tag);
        }
        case  LAYOUT_INCLUDETESTPASSSTARTSFROMCARD: {
          if ("layout/include_test_pass_starts_from_card_0".equals(tag)) {
            return new IncludeTestPassStartsFromCardBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for include_test_pass_starts_from_card is invalid. Received: " + tag);
        }
        case  LAYOUT_INSTALMENTLAYOUT: {
          if ("layout/instalment_layout_0".equals(tag)) {
            return new InstalmentLayoutBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for instalment_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMORDERCONCERN: {
          if ("layout/item_order_concern_0".equals(tag)) {
            return new ItemOrderConcernBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_order_concern is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMORDERPRODUCT: {
          if ("layout/item_order_product_0".equals(tag)) {
            // item_order_product yields an EmiSummaryBinding, imported from
            // app.payment.databinding. A cast to a class named after the layout would fail.
            return new EmiSummaryBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_order_product is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMORDERSUMMARY: {
          if ("layout/item_order_summary_0".equals(tag)) {
            return new ItemOrderSummaryBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_order_summary is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMPOSTPAYMENTANNIMATION: {
          if ("layout/item_post_payment_annimation_0".equals(tag)) {
            // item_post_payment_annimation yields a CourseTickBinding from
            // app.payment.databinding. The tag string keeps the "annimation" spelling and must
            // match the sKeys key exactly.
            return new CourseTickBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_post_payment_annimation is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMPOSTPAYMENTPASSTITLE: {
          if ("layout/item_post_payment_pass_title_0".equals(tag)) {
            return new ItemPostPaymentPassTitleBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_post_payment_pass_title is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMPOSTPAYMENTREFERRALPASSSCREENTITLE: {
          if ("layout/item_post_payment_referral_pass_screen_title_0".equals(tag)) {
            return new ItemPostPaymentReferralPassScreenTitleBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_post_payment_referral_pass_screen_title is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMPOSTPAYMENTREFERRALSELECTSCREENTITLE: {
          if ("layout/item_post_payment_referral_select_screen_title_0".equals(tag)) {
            return new ItemPostPaymentReferralSelectScreenTitleBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_post_payment_referral_select_screen_title is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMPOSTPAYMENTREFERRALTERMSANDCONDITIONS: {
          if ("layout/item_post_payment_referral_terms_and_conditions_0".equals(tag)) {
            return new ItemPostPaymentReferralTermsAndConditionsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_post_payment_referral_terms_and_conditions is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMPOSTPAYMENTSELECTCOURSEDETAILS: {
          if ("layout/item_post_payment_select_course_details_0".equals(tag)) {
            return new ItemPostPaymentSelectCourseDetailsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_post_payment_select_course_details is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMPOSTPAYMENTSELECTCOURSEDETAILSCTA: {
          if ("layout/item_post_payment_select_course_details_cta_0".equals(tag)) {
            return new ItemPostPaymentSelectCourseDetailsCtaBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_post_payment_select_course_details_cta is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMPOSTPAYMENTSELECTTITLE: {
          if ("layout/item_post_payment_select_title_0".equals(tag)) {
            return new ItemPostPaymentSelectTitleBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_post_payment_select_title is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMPOSTPAYMENTSTARTLEARNING: {
          if ("layout/item_post_payment_start_learning_0".equals(tag)) {
            return new ItemPostPaymentStartLearningBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_post_payment_start_learning is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMTERMSANDCONDITIONDETAILS: {
          if ("layout/item_terms_and_condition_details_0".equals(tag)) {
            return new ItemTermsAndConditionDetailsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_terms_and_condition_details is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMTRANSACTIONDETAIL: {
          if ("layout/item_transaction_detail_0".equals(tag)) {
            return new ItemTransactionDetailBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_transaction_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTATMCARD: {
          if ("layout/layout_atm_card_0".equals(tag)) {
            return new LayoutAtmCardBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_atm_card is invalid. Received: " + tag);
        }
        case  LAYOUT_MOREPAYMENTPARTNERSHEET: {
          if ("layout/more_payment_partner_sheet_0".equals(tag)) {
            return new MorePaymentPartnerSheetBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for more_payment_partner_sheet is invalid. Received: " + tag);
        }
        case  LAYOUT_NEWTRANSACTIONFRAGMENT: {
          if ("layout/new_transaction_fragment_0".equals(tag)) {
            return new NewTransactionFragmentBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for new_transaction_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_NEWTRANSACTIONITEM: {
          if ("layout/new_transaction_item_0".equals(tag)) {
            return new NewTransactionItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for new_transaction_item is invalid. Received: " + tag);
        }
        case  LAYOUT_NOTRANSACTIONSCARD: {
          if ("layout/no_transactions_card_0".equals(tag)) {
            return new NoTransactionsCardBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for no_transactions_card is invalid. Received: " + tag);
        }
        case  LAYOUT_PASSPROMOTIONKNOWMOREFRAGMENT: {
          if ("layout/pass_promotion_know_more_fragment_0".equals(tag)) {
            return new PassPromotionKnowMoreFragmentBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for pass_promotion_know_more_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_PAYIN4PARTSITEM: {
          if ("layout/pay_in_4parts_item_0".equals(tag)) {
            // The digit in pay_in_4parts_item belongs to the tag and resource name as they stand.
            // The class name PayIn4partsItemBinding keeps the lowercase "parts".
            return new PayIn4partsItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for pay_in_4parts_item is invalid. Received: " + tag);
        }
        case  LAYOUT_PAYINPARTSBOTTOMSHEET: {
          if ("layout/pay_in_parts_bottomsheet_0".equals(tag)) {
            return new PayInPartsBottomsheetBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for pay_in_parts_bottomsheet is invalid. Received: " + tag);
        }
        case  LAYOUT_PAYINPARTSITEM: {
          if ("layout/pay_in_parts_item_0".equals(tag)) {
            return new PayInPartsItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for pay_in_parts_item is invalid. Received: " + tag);
        }
        case  LAYOUT_PAYMENTERRORBOTTOMSHEET: {
          if ("layout/payment_error_bottom_sheet_0".equals(tag)) {
            return new PaymentErrorBottomSheetBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for payment_error_bottom_sheet is invalid. Received: " + tag);
        }
        case  LAYOUT_PAYMENTINFOPOPUP: {
          if ("layout/payment_info_popup_0".equals(tag)) {
            return new PaymentInfoPopupBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for payment_info_popup is invalid. Received: " + tag);
        }
        case  LAYOUT_PAYMENTLOADINGDIALOG: {
          if ("layout/payment_loading_dialog_0".equals(tag)) {
            return new PaymentLoadingDialogBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for payment_loading_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_PAYMENTPARTNERMEDIUMITEM: {
          if ("layout/payment_partner_medium_item_0".equals(tag)) {
            return new PaymentPartnerMediumItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for payment_partner_medium_item is invalid. Received: " + tag);
        }
        case  LAYOUT_PAYMENTPARTNERTHUMBITEM: {
          if ("layout/payment_partner_thumb_item_0".equals(tag)) {
            return new PaymentPartnerThumbItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for payment_partner_thumb_item is invalid. Received: " + tag);
        }
        case  LAYOUT_PAYMENTPARTNERTHUMBMOREITEM: {
          if ("layout/payment_partner_thumb_more_item_0".equals(tag)) {
            return new PaymentPartnerThumbMoreItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for payment_partner_thumb_more_item is invalid. Received: " + tag);
        }
        case  LAYOUT_PAYMENTPARTNERVERTICALITEM: {
          if ("layout/payment_partner_vertical_item_0".equals(tag)) {
            return new PaymentPartnerVerticalItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for payment_partner_vertical_item is invalid. Received: " + tag);
        }
        case  LAYOUT_PAYMENTPARTNERVERTICALMOREITEM: {
          if ("layout/payment_partner_vertical_more_item_0".equals(tag)) {
            return new PaymentPartnerVerticalMoreItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for payment_partner_vertical_more_item is invalid. Received: " + tag);
        }
        case  LAYOUT_PRICINGANDEMI: {
          if ("layout/pricing_and_emi_0".equals(tag)) {
            return new PricingAndEmiBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for pricing_and_emi is invalid. Received: " + tag);
        }
        case  LAYOUT_REFERFRAGMENTANDEARNPOSTPAYMENT: {
          if ("layout/refer_fragment_and_earn_post_payment_0".equals(tag)) {
            return new ReferFragmentAndEarnPostPaymentBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for refer_fragment_and_earn_post_payment is invalid. Received: " + tag);
        }
        case  LAYOUT_TESTPASSSTARTSFROMITEM: {
          if ("layout/test_pass_starts_from_item_0".equals(tag)) {
            return new TestPassStartsFromItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for test_pass_starts_from_item is invalid. Received: " + tag);
        }
        case  LAYOUT_PAYMENTOPTIONSLAYOUT: {
          if ("layout/payment_options_layout_0".equals(tag)) {
            // payment_options_layout yields a PaymentOptionsBinding from app.payment.databinding.
            // This is the only layout numbered out of name order.
            return new PaymentOptionsBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for payment_options_layout is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when layoutId is missing from the lookup, since every case inside the switch
    // returns or throws. The view and component are left unread on this path.
    return null;
  }

  /**
   * Overload for a layout given as several root views. It shares the lookup with the single-view
   * overload but never constructs a binding.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views,
      int layoutId) {
    // A null or empty array returns null before the lookup, so views[0] below is always in range.
    if(views == null || views.length == 0) {
      return null;
    }
    // Same resource-id-to-number lookup as the single-view overload. A miss, read as 0, skips the
    // tag check.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first element's tag is read. Later elements are not examined, and each element's
      // tag may be null without effect.
      final Object tag = views[0].getTag();
      if(tag == null) {
        // For a known layout whose first view has no tag, this throws the same RuntimeException
        // message as the single-view overload.
        throw new RuntimeException("view must have a tag");
      }
    }
    // Every path that does not throw ends here. Even a known layout whose first view has a valid
    // tag gets null, since no case exists for views passed as an array.
    return null;
  }

  /**
   * Maps a tag string back to an R.layout id, not to the 1 to 51 number, so the result can be fed
   * straight into getDataBinder as layoutId. Returns 0 for any tag it does not know, matching the
   * miss value the lookup table uses.
   */
  @Override
  public int getLayoutId(String tag) {
    // An early exit for null. Unknown tags reach the same result of 0 through the map miss below.
    if (tag == null) {
      return 0;
    }
    // The first call here initializes InnerLayoutIdLookup and fills its map. Example:
    // "layout/pricing_and_emi_0" gives R.layout.pricing_and_emi, while "layout/pricing_and_emi_1"
    // is not a key and gives null.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The conditional has type int. When tmpVal is null the 0 branch is taken, so the null Integer
    // is never unboxed and no NullPointerException occurs.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * As a separate static nested class, this is initialized under Java's class initialization rules
   * only on first use. Its map is therefore built on the first getLayoutId call, not when the
   * outer class loads.
   */
  private static class InnerLayoutIdLookup {
    /**
     * Each key must match, character for character, the tag tested in the matching getDataBinder
     * case. If a key drifts, getLayoutId returns a layout whose binding then rejects that same
     * tag. Capacity 51 is a starting size, not a limit.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(51);

    static {
      // Values are R.layout ids, the same keys as INTERNAL_LAYOUT_ID_LOOKUP. So a tag found here
      // leads to an id that getDataBinder can turn into a case number.
      sKeys.put("layout/active_user_pass_layout_payment_0", R.layout.active_user_pass_layout_payment);
      sKeys.put("layout/activity_all_payments_0", R.layout.activity_all_payments);
      sKeys.put("layout/activity_emi_deeplink_0", R.layout.activity_emi_deeplink);
      sKeys.put("layout/activity_order_summary_0", R.layout.activity_order_summary);
      sKeys.put("layout/contest_rule_layout_0", R.layout.contest_rule_layout);
      sKeys.put("layout/coupon_applied_dialog_0", R.layout.coupon_applied_dialog);
      sKeys.put("layout/deeplink_payment_dialog_0", R.layout.deeplink_payment_dialog);
      sKeys.put("layout/emi_how_it_works_0", R.layout.emi_how_it_works);
      sKeys.put("layout/emi_options_bottomsheet_0", R.layout.emi_options_bottomsheet);
      sKeys.put("layout/extra_payment_partner_item_0", R.layout.extra_payment_partner_item);
      sKeys.put("layout/fragment_all_payment_0", R.layout.fragment_all_payment);
      sKeys.put("layout/fragment_emi_deeplink_0", R.layout.fragment_emi_deeplink);
      sKeys.put("layout/fragment_new_card_0", R.layout.fragment_new_card);
      sKeys.put("layout/fragment_order_summary_0", R.layout.fragment_order_summary);
      sKeys.put("layout/include_test_pass_starts_from_card_0", R.layout.include_test_pass_starts_from_card);
      sKeys.put("layout/instalment_layout_0", R.layout.instalment_layout);
      sKeys.put("layout/item_order_concern_0", R.layout.item_order_concern);
      // This key leads to the layout whose binding class is EmiSummaryBinding, not one named after
      // item_order_product.
      sKeys.put("layout/item_order_product_0", R.layout.item_order_product);
      sKeys.put("layout/item_order_summary_0", R.layout.item_order_summary);
      // The key keeps the "annimation" spelling of the resource and of the tag tested in
      // getDataBinder.
      sKeys.put("layout/item_post_payment_annimation_0", R.layout.item_post_payment_annimation);
      sKeys.put("layout/item_post_payment_pass_title_0", R.layout.item_post_payment_pass_title);
      sKeys.put("layout/item_post_payment_referral_pass_screen_title_0", R.layout.item_post_payment_referral_pass_screen_title);
      sKeys.put("layout/item_post_payment_referral_select_screen_title_0", R.layout.item_post_payment_referral_select_screen_title);
      sKeys.put("layout/item_post_payment_referral_terms_and_conditions_0", R.layout.item_post_payment_referral_terms_and_conditions);
      sKeys.put("layout/item_post_payment_select_course_details_0", R.layout.item_post_payment_select_course_details);
      sKeys.put("layout/item_post_payment_select_course_details_cta_0", R.layout.item_post_payment_select_course_details_cta);
      sKeys.put("layout/item_post_payment_select_title_0", R.layout.item_post_payment_select_title);
      sKeys.put("layout/item_post_payment_start_learning_0", R.layout.item_post_payment_start_learning);
      sKeys.put("layout/item_terms_and_condition_details_0", R.layout.item_terms_and_condition_details);
      sKeys.put("layout/item_transaction_detail_0", R.layout.item_transaction_detail);
      sKeys.put("layout/layout_atm_card_0", R.layout.layout_atm_card);
      sKeys.put("layout/more_payment_partner_sheet_0", R.layout.more_payment_partner_sheet);
      sKeys.put("layout/new_transaction_fragment_0", R.layout.new_transaction_fragment);
      sKeys.put("layout/new_transaction_item_0", R.layout.new_transaction_item);
      sKeys.put("layout/no_transactions_card_0", R.layout.no_transactions_card);
      sKeys.put("layout/pass_promotion_know_more_fragment_0", R.layout.pass_promotion_know_more_fragment);
      sKeys.put("layout/pay_in_4parts_item_0", R.layout.pay_in_4parts_item);
      sKeys.put("layout/pay_in_parts_bottomsheet_0", R.layout.pay_in_parts_bottomsheet);
      sKeys.put("layout/pay_in_parts_item_0", R.layout.pay_in_parts_item);
      sKeys.put("layout/payment_error_bottom_sheet_0", R.layout.payment_error_bottom_sheet);
      sKeys.put("layout/payment_info_popup_0", R.layout.payment_info_popup);
      sKeys.put("layout/payment_loading_dialog_0", R.layout.payment_loading_dialog);
      sKeys.put("layout/payment_partner_medium_item_0", R.layout.payment_partner_medium_item);
      sKeys.put("layout/payment_partner_thumb_item_0", R.layout.payment_partner_thumb_item);
      sKeys.put("layout/payment_partner_thumb_more_item_0", R.layout.payment_partner_thumb_more_item);
      sKeys.put("layout/payment_partner_vertical_item_0", R.layout.payment_partner_vertical_item);
      sKeys.put("layout/payment_partner_vertical_more_item_0", R.layout.payment_partner_vertical_more_item);
      sKeys.put("layout/pricing_and_emi_0", R.layout.pricing_and_emi);
      sKeys.put("layout/refer_fragment_and_earn_post_payment_0", R.layout.refer_fragment_and_earn_post_payment);
      sKeys.put("layout/test_pass_starts_from_item_0", R.layout.test_pass_starts_from_item);
      // The last of 51 keys. HashMap.put on a repeated key would replace the earlier value
      // silently, so two layouts must never share a tag string.
      sKeys.put("layout/payment_options_layout_0", R.layout.payment_options_layout);
    }
  }
}
