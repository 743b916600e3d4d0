/*
 * A HoverPagerFragment with two text pages whose selection and hover callbacks only write lines
 * into the public events list, so a caller can read what the base class reported. isHoverEnabled
 * reads hoverEnabled on each call, so it can be changed from outside.
 */
package example;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garnorio.ccpay.R;
import com.garnorio.ccpay.ui.base.HoverPagerFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * A pager screen under a header that hovers: two pages, each selection and hover change noted.
 */
public class DemoHoverFragment extends HoverPagerFragment {
    public boolean hoverEnabled = true;
    public final List<String> events = new ArrayList<>();

    /** One page: a text from its arguments. */
    public static class Page extends Fragment {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            TextView view = new TextView(getActivity());
            // getArguments is null for a Page made without page(), which would throw here.
            view.setText(getArguments().getString("text"));
            return view;
        }
    }

    static Page page(String text) {
        Page page = new Page();
        Bundle args = new Bundle();
        args.putString("text", text);
        page.setArguments(args);
        return page;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.lion_layout_hover_pager;
    }

    /**
     * Looks up lion_hover_header in the inflated layout and casts it without a null check, so the
     * layout must contain a TextView with that id.
     */
    @Override
    protected void initHover(View view) {
        ((TextView) view.findViewById(R.id.lion_hover_header)).setText("header");
    }

    @Override
    public void addFragments() {
        // Pages are added in order, so page A is index 0 and page B index 1.
        addFragment(page("page A"));
        addFragment(page("page B"));
    }

    @Override
    public FragmentManager getPagerFragmentManager() {
        // Returns the manager that holds this fragment, not its child manager, so the pages are
        // added to the activity's manager.
        return getFragmentManager();
    }

    @Override
    protected void setSelection(int index, boolean isHover) {
        events.add("select " + index + " " + isHover);
    }

    @Override
    public boolean isHoverEnabled() {
        return hoverEnabled;
    }

    @Override
    public void onHoverChanged(int state, int transY) {
        events.add("hover " + state + " " + transY);
    }

    @Override
    protected void onReleaseHover() {
    }
}
