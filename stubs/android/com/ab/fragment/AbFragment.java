// Stand-in for AndBase's AbFragment: the support-v4 Fragment that BaseFragment extends.
package com.ab.fragment;

import android.support.v4.app.Fragment;

public class AbFragment extends Fragment {
}
