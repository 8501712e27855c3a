/*
 * A concrete subclass of DataHubCategoryFragment that connects it to the Android lifecycle. Its
 * builder packs arguments into a Bundle, and onCreate copies them back into the parent's fields.
 * Once the view exists, onViewChanged looks up the views by id and sets up swipe refresh.
 * onDestroyView nulls every bound view and raises viewDestroyed_. The UI-facing overrides run
 * their parent's code on the main thread, and only while the view is alive; calls from other
 * threads are posted there.
 */
package fr.zenberel.modules.datahub.ui;

import android.os.Bundle;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import fr.zenberel.modules.common.LocalizedString;
import fr.zenberel.modules.common.model.item.Action;
import fr.zenberel.modules.common.model.item.BaseItem;
import fr.zenberel.modules.datahub.R;
import fr.zenberel.modules.datahub.core.model.Category;

import java.util.ArrayList;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class DataHubCategoryFragment_ extends DataHubCategoryFragment
	implements HasViews, OnViewChangedListener {

  /**
   * These Bundle keys are shared by the builder, which writes them, and injectFragmentArguments_,
   * which reads them. Each argument must use the same key on both sides or its value is silently
   * lost.
   */
  public static final java.lang.String ANALYTICS_ARG = "analytics";
  public static final java.lang.String CATEGORIES_ARG = "categories";
  public static final java.lang.String CATEGORY_ARG = "category";
  public static final java.lang.String IS_CUSTOMIZABLE_ARG = "customizable";
  public static final java.lang.String MODULE_MESSAGE_ARG = "moduleFragmentArg";
  public static final java.lang.String OVERRIDE_TITLE_ARG = "moduleTitleArg";
  public static final java.lang.String THEME_ID_ARG = "themeId";
  public static final java.lang.String TOP_IMAGE_ARG = "moduleTopImage";
  private View contentView_;
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
  public static final java.lang.String SOURCE_ID_ARG = "sourceIdArg";
  /**
   * Starts true and is false only between onCreateView and onDestroyView. setLoadingState,
   * showToast and redirectDataModel skip their work while it is true.
   */
  private volatile boolean viewDestroyed_ = true;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // Swaps in this fragment's notifier for the length of init_, so the static register call
    // attaches this fragment to its own notifier. The previous notifier is put back afterwards.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    // Arguments are injected before super.onCreate runs, so sourceId, category and the other
    // fields are already set when the parent's onCreate executes.
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    // Returns null before onCreateView and after onDestroyView, so any lookup made then finds
    // nothing.
    if (contentView_ == null) {
      return null;
    }
    return contentView_.findViewById(id);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    contentView_ = super.onCreateView(inflater, container, savedInstanceState);
    viewDestroyed_ = false;
    return contentView_;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    contentView_ = null;
    // Nulling the bound views means the fragment stops holding the old view tree while it lives on
    // without a view. Code that may run then, such as the first-page scroll and
    // refreshNotificationBanner, checks for null.
    recyclerView = null;
    swipe = null;
    notificationBanner = null;
    notificationButton = null;
    notificationCloseButton = null;
    viewDestroyed_ = true;
  }

  private void init_(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    injectFragmentArguments_();
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Notifying here triggers onViewChanged with this fragment, which binds the views from the
    // view just created.
    onViewChangedNotifier_.notifyViewChanged(this);
  }

  public static FragmentBuilder_ builder() {
    return new FragmentBuilder_();
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    // Each lookup goes through internalFindViewById, so a view whose id is missing from the layout
    // is bound as null.
    recyclerView = (RecyclerView) hasViews.internalFindViewById(R.id.recyclerView);
    swipe = (SwipeRefreshLayout) hasViews.internalFindViewById(R.id.swipe);
    notificationBanner = hasViews.internalFindViewById(R.id.banner_notification);
    notificationButton = hasViews.internalFindViewById(R.id.button_activate);
    notificationCloseButton = hasViews.internalFindViewById(R.id.button_close);
    // Runs only after swipe has been assigned just above.
    configureSwipeRefreshLayout();
  }

  private void injectFragmentArguments_() {
    // Each field is set only when its key is present, so an absent argument leaves that field's
    // current value, and a null Bundle changes nothing.
    Bundle args_ = getArguments();
    if (args_ != null) {
      if (args_.containsKey(SOURCE_ID_ARG)) {
        sourceId = args_.getLong(SOURCE_ID_ARG);
      }
      if (args_.containsKey(OVERRIDE_TITLE_ARG)) {
        overrideTitle = args_.getString(OVERRIDE_TITLE_ARG);
      }
      if (args_.containsKey(TOP_IMAGE_ARG)) {
        topImage = args_.getString(TOP_IMAGE_ARG);
      }
      if (args_.containsKey(MODULE_MESSAGE_ARG)) {
        moduleMessage = args_.getParcelable(MODULE_MESSAGE_ARG);
      }
      if (args_.containsKey(IS_CUSTOMIZABLE_ARG)) {
        isCustomizable = args_.getBoolean(IS_CUSTOMIZABLE_ARG);
      }
      if (args_.containsKey(ANALYTICS_ARG)) {
        analytics = args_.getString(ANALYTICS_ARG);
      }
      if (args_.containsKey(THEME_ID_ARG)) {
        themeId = args_.getInt(THEME_ID_ARG);
      }
      if (args_.containsKey(CATEGORIES_ARG)) {
        // The builder stored an ArrayList<Category> under this key, which is cast back here;
        // category below is read the same way.
        categories = (ArrayList<Category>) args_.getSerializable(CATEGORIES_ARG);
      }
      if (args_.containsKey(CATEGORY_ARG)) {
        category = (Category) args_.getSerializable(CATEGORY_ARG);
      }
    }
  }

  @Override
  protected void setLoadingState(final boolean active) {
    // On the main thread the parent's code runs at once. From any other thread it is posted to the
    // UI thread with no delay and the view check is repeated there. Either way the call is dropped
    // once the view is gone.
    if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
      if (!viewDestroyed_) {
        super.setLoadingState(active);
      }
    } else {
      UiThreadExecutor.runTask("", new Runnable() {
        @Override
        public void run() {
          if (!viewDestroyed_) {
            DataHubCategoryFragment_.super.setLoadingState(active);
          }
        }
      }, 0L);
    }
  }

  @Override
  protected void showToast(final String message, final int duration) {
    // Uses the same main-thread routing and view check as setLoadingState, so a toast requested
    // after the view is destroyed never appears.
    if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
      if (!viewDestroyed_) {
        super.showToast(message, duration);
      }
    } else {
      UiThreadExecutor.runTask("", new Runnable() {
        @Override
        public void run() {
          if (!viewDestroyed_) {
            DataHubCategoryFragment_.super.showToast(message, duration);
          }
        }
      }, 0L);
    }
  }

  @Override
  public void redirectDataModel(final BaseItem item, final int flag, final Action action) {
    // Uses the same routing as setLoadingState. A redirect requested from a background callback
    // after the view is destroyed is dropped.
    if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
      if (!viewDestroyed_) {
        super.redirectDataModel(item, flag, action);
      }
    } else {
      UiThreadExecutor.runTask("", new Runnable() {
        @Override
        public void run() {
          if (!viewDestroyed_) {
            DataHubCategoryFragment_.super.redirectDataModel(item, flag, action);
          }
        }
      }, 0L);
    }
  }

  /**
   * Collects arguments into the inherited args Bundle. Values reach the fragment only through that
   * Bundle, which build attaches as the new fragment's arguments.
   */
  public static class FragmentBuilder_ extends FragmentBuilder<FragmentBuilder_, DataHubCategoryFragment> {

    @Override
    public DataHubCategoryFragment build() {
      // Builds the subclass so that argument injection and view binding take effect, while the
      // declared return type stays the parent.
      DataHubCategoryFragment_ fragment_ = new DataHubCategoryFragment_();
      fragment_.setArguments(args);
      return fragment_;
    }

    public FragmentBuilder_ sourceId(long sourceId) {
      args.putLong(SOURCE_ID_ARG, sourceId);
      return this;
    }

    public FragmentBuilder_ overrideTitle(String overrideTitle) {
      args.putString(OVERRIDE_TITLE_ARG, overrideTitle);
      return this;
    }

    public FragmentBuilder_ topImage(String topImage) {
      args.putString(TOP_IMAGE_ARG, topImage);
      return this;
    }

    public FragmentBuilder_ moduleMessage(LocalizedString moduleMessage) {
      args.putParcelable(MODULE_MESSAGE_ARG, moduleMessage);
      return this;
    }

    public FragmentBuilder_ isCustomizable(boolean isCustomizable) {
      args.putBoolean(IS_CUSTOMIZABLE_ARG, isCustomizable);
      return this;
    }

    public FragmentBuilder_ analytics(String analytics) {
      args.putString(ANALYTICS_ARG, analytics);
      return this;
    }

    public FragmentBuilder_ themeId(int themeId) {
      args.putInt(THEME_ID_ARG, themeId);
      return this;
    }

    /**
     * Stores the list as a Serializable; injectFragmentArguments_ reads it back into categories
     * during onCreate.
     */
    public FragmentBuilder_ categories(ArrayList<Category> categories) {
      args.putSerializable(CATEGORIES_ARG, categories);
      return this;
    }

    public FragmentBuilder_ category(Category category) {
      args.putSerializable(CATEGORY_ARG, category);
      return this;
    }
  }
}
