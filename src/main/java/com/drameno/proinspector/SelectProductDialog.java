/*
 * Shows a dialog with a four-column grid of MenuList items and reports the tapped item to a
 * ProductListener. setDetails must run before the view is created, because onViewCreated hands the
 * products field to MenuRecyclerAdapter. A later setDetails does not give the adapter a new list.
 * The listener, though, is read at tap time, so replacing it takes effect. Labels are translated
 * through BaseFunction, and the close label dismisses the dialog.
 */
package com.drameno.proinspector;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drameno.proinspector.User.LoginWebServices;
import com.drameno.proinspector.User.MenuList;

import java.util.List;

public class SelectProductDialog extends DialogFragment {

    /**
     * Raw list stored by setDetails; null until setDetails is called.
     */
    public List products;

    private LoginWebServices loginWebServices;
    public ProductListener productListener;

    public TextView titleView, closeView;

    public RecyclerView productRecyclerView;

    /**
     * No arguments bundle is used, so products and the listener live only in fields and are null
     * if the system recreates the fragment; onCreate then closes the recreated dialog.
     */
    public static SelectProductDialog newInstance() {
        SelectProductDialog selectProductDialog = new SelectProductDialog();

        return selectProductDialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Recreated by the system (rotation, process restore) without products or listener: it
        // closes, and the user opens it again.
        if (savedInstanceState != null) {
            dismissAllowingStateLoss();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // A window feature must be requested before content is added, which is why it is done here
        // rather than later.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        View view = inflater.inflate(R.layout.fragment_select_product_dialog, container, false);

        return view;
    }


    @Override
    public void onStart() {

        // Applied at each start, once the dialog window exists, so the dialog spans the screen
        // width and wraps its height.
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        super.onStart();

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


        titleView = (TextView) view.findViewById(R.id.titleTV);
        closeView = (TextView) view.findViewById(R.id.closeTV);
        productRecyclerView = (RecyclerView) view.findViewById(R.id.productRV);

        loginWebServices = new LoginWebServices(getActivity(), "");

        BaseFunction.translateTextView(getActivity(), titleView, "lbl_SelectProduct");
        BaseFunction.translateTextView(getActivity(), closeView, "lbl_Close");

        // Four items per row.
        productRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 4));

        MenuRecyclerAdapter menuRecyclerAdapter = new MenuRecyclerAdapter();

        menuRecyclerAdapter.setMenuList(products, 0, false, true, new MenuRecyclerAdapter.MenuListener() {

            @Override
            public void onMenuListReady(List<MenuList> menuList) {

            }

            @Override
            public void onClickMenu(MenuList menuList) {

                // Tapping a product only notifies the listener; the dialog stays open until the
                // listener or the close label dismisses it.
                if (productListener != null)
                    productListener.onClickProduct(menuList);

            }
        }, loginWebServices);

        productRecyclerView.setAdapter(menuRecyclerAdapter);

        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

    }

    public interface ProductListener {

        void onClickProduct(MenuList product);

    }

    /**
     * Stores both references without copying; call before the dialog is shown so onViewCreated
     * sees them.
     */
    public void setDetails(List<MenuList> products, ProductListener productListener) {

        this.products = products;
        this.productListener = productListener;

    }
}
