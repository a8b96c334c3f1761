package app.offers;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.imocarwash.spain.R;
import com.vallera.podifi.android.client.whitelabel.lib.utils.AdapterList;
import com.vallera.podifi.android.sdk.model.Invite;

import java.util.ArrayList;
import java.util.List;

/**
 * The invites screen: a heading, a row that creates an invite, and the consumer's invites, as
 * listeners/InviteListener lays them out in sections.
 */
public class RfpFragment extends BaseFragment {

    /**
     * The rows of the screen, as InviteListener last set them.
     */
    public ArrayList<Section> sections = new ArrayList<>();
    /**
     * Shows the rows; null until the view is created.
     */
    public SectionAdapter adapter;

    /**
     * One row of the screen: type 1 the heading, 2 the create row, 3 an invite.
     */
    public static final class Section {
        public final int type;
        public final Invite invite;

        /**
         * @param type the row's type
         * @param invite the invite of a type 3 row, else null
         */
        public Section(final int type, final Invite invite) {
            this.type = type;
            this.invite = invite;
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle bundle) {
        return inflater.inflate(R.layout.fragment_rfp, container, false);
    }

    @Override
    public void onViewCreated(@NonNull final View view, final Bundle bundle) {
        super.onViewCreated(view, bundle);
        if (sections.isEmpty()) {
            sections.add(new Section(1, null));
            sections.add(new Section(2, null));
        }
        adapter = new SectionAdapter(sections);
        final RecyclerView list = (RecyclerView) view;
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        list.setAdapter(adapter);
    }

    /**
     * @param sections the rows to show
     */
    public void setSections(final ArrayList<Section> sections) {
        this.sections = sections;
    }

    /**
     * Asks for the text of a new invite; the dialog's button creates it.
     */
    public void showCreateInviteDialog() {
        final EditText input = new EditText(getContext());
        new AlertDialog.Builder(getContext()).setTitle(R.string.EE_INVITE_CREATE).setView(input)
                .setPositiveButton(R.string.EE_INVITE_SEND, new CreateInviteClickListener(this, input))
                .setNegativeButton(R.string.EE_DIALOG_CLOSE, null).show();
    }

    /**
     * Shows the sections, one text row each.
     */
    public final class SectionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * The rows shown; InviteListener refills them from the SDK's answer, and they change on the
         * main thread.
         */
        public final AdapterList<Section> sections = new AdapterList<>(this);

        /**
         * @param sections the rows to show
         */
        public SectionAdapter(final List<Section> sections) {
            this.sections.addAll(sections);
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, final int viewType) {
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.fragment_rfp_section, parent, false)) { };
        }

        @Override
        public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
            final Section section = sections.get(position);
            final TextView text = (TextView) holder.itemView;
            if (section.type == 1) {
                text.setText(R.string.EE_INVITE_TITLE);
                text.setOnClickListener(null);
            } else if (section.type == 2) {
                text.setText(R.string.EE_INVITE_CREATE);
                text.setOnClickListener(v -> showCreateInviteDialog());
            } else {
                text.setText(section.invite.getMessage());
                text.setOnClickListener(null);
            }
        }

        @Override
        public int getItemCount() {
            return sections.size();
        }
    }
}
