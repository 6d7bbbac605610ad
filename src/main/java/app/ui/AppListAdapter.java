/*
 * Shows a list of apps in a RecyclerView, one row per entry of items. Each row is inflated from
 * item_client, and its required child views are checked when the holder is made. Binding fills the
 * icon from the entry's drawable resource and the title from its label. The summary shows the
 * installed version name, looked up through the package manager, or a not-installed text when that
 * lookup yields nothing.
 */
package app.ui;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import model.AppInfo;
import app.ui2.CompatUtilsKt;
import com.elvorix.statusdownloader.R;

import com.google.android.material.textview.MaterialTextView;

import java.util.ArrayList;
import java.util.List;

import kotlin.Result;
import kotlin.ResultKt;

public final class AppListAdapter extends RecyclerView.Adapter {
    public final Context context;
    public final LayoutInflater inflater;
    /**
     * Public and mutable. getItemCount and onBindViewHolder read whichever list is currently set,
     * and it starts empty.
     */
    public List<? extends AppInfo> items;

    public final class AppViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public MaterialTextView titleView;
        public MaterialTextView summaryView;
        public ImageView iconView;

        public AppViewHolder(View view) {
            super(view);
        }

        @Override
        public void onClick(View v) {
        }
    }

    public AppListAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.items = new ArrayList<>();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AppViewHolder vh = (AppViewHolder) holder;
        AppInfo item = items.get(position);
        ImageView imageView = vh.iconView;
        Context ctx = context;
        if (imageView != null) {
            Intrinsics.checkNotNullParameter(ctx, "context");
            imageView.setImageDrawable(AppCompatResources.getDrawable(ctx, item.iconRes));
        }
        TextView titleView = vh.titleView;
        if (titleView != null) {
            titleView.setText(item.label);
        }
        TextView summaryView = vh.summaryView;
        if (summaryView != null) {
            Intrinsics.checkNotNullParameter(ctx, "context");
            String pkg = item.packageName;
            String version = null;
            // An empty package name skips the lookup, which leaves version null and shows the
            // not-installed text.
            if (pkg.length() != 0) {
                Object result;
                try {
                    PackageManager packageManager = ctx.getPackageManager();
                    result = CompatUtilsKt.getPackageInfoCompat(packageManager, pkg);
                } catch (Throwable e) {
                    // Any exception from the lookup becomes a Kotlin Result failure instead of
                    // escaping the bind.
                    result = ResultKt.createFailure(e);
                }
                if (!(result instanceof Result.Failure)) {
                    // The value is known not to be a failure here, so this check passes and the
                    // value is the PackageInfo.
                    ResultKt.throwOnFailure(result);
                    PackageInfo pInfo = (PackageInfo) result;
                    version = pInfo.versionName;
                }
            }
            // A null versionName also falls to the not-installed text. Otherwise the version is
            // formatted into client_version and the result is parsed as HTML.
            CharSequence text = version == null ? ctx.getString(R.string.client_not_installed) : CompatUtilsKt.fromHtml(ctx.getString(R.string.client_version, version));
            summaryView.setText(text);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        View view = this.inflater.inflate(R.layout.item_client, parent, false);

        // viewId is advanced before each lookup so that, on fall-through, it names the first
        // missing view. For example, with check and summary present but icon absent, it is
        // R.id.icon and the exception names that id.
        int viewId = R.id.check;
        // This view is only checked for presence, it is not kept in the holder
        if ((ImageView) ViewBindings.findChildViewById(view, R.id.check) != null) {
            viewId = R.id.summary;
            MaterialTextView summaryView = (MaterialTextView) ViewBindings.findChildViewById(view, R.id.summary);
            if (summaryView != null) {
                viewId = R.id.icon;
                ImageView iconView = (ImageView) ViewBindings.findChildViewById(view, R.id.icon);
                if (iconView != null) {
                    viewId = R.id.title;
                    MaterialTextView titleView = (MaterialTextView) ViewBindings.findChildViewById(view, R.id.title);
                    if (titleView != null) {
                        // The layout's root must be a ConstraintLayout, or this cast throws.
                        ConstraintLayout root = (ConstraintLayout) view;
                        AppViewHolder holder = new AppViewHolder(root);
                        holder.iconView = iconView;
                        holder.titleView = titleView;
                        holder.summaryView = summaryView;
                        // The holder listens for clicks on the whole row.
                        root.setOnClickListener(holder);
                        return holder;
                    }
                }
            }
        }

        String missingName = view.getResources().getResourceName(viewId);
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }
}
