package briraria.com.mobile.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base of the tab pages. onCreateView inflates getContentViewId(), binds the views, then calls
 * initArguments and initViews; onDestroyView unbinds. When a pager page becomes visible
 * (setUserVisibleHint) isVisible is updated and onVisible() is called; this may happen before the
 * view exists. The loading overlay is the host screen's.
 */
public abstract class BaseFragment extends Fragment {

    protected BaseActivity mContext;

    protected boolean isVisible;

    private Unbinder unbinder;

    public abstract int getContentViewId();

    protected abstract void initArguments(Bundle arguments);

    protected abstract void initViews(Bundle savedInstanceState);

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = (BaseActivity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(getContentViewId(), container, false);
        unbinder = ButterKnife.bind(this, root);
        initArguments(getArguments());
        initViews(savedInstanceState);
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isVisible = isVisibleToUser;
        if (isVisibleToUser) {
            onVisible();
        }
    }

    protected void onVisible() {
    }

    public void showLoading() {
        if (mContext != null) {
            mContext.showLoading();
        }
    }

    public void hideLoading() {
        if (mContext != null) {
            mContext.hideLoading();
        }
    }
}
