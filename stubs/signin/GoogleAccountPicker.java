// Stands in for Google sign-in's account picker (it runs in Google Play services, which is not
// here): the result it sends back to the activity that started the sign-in.
package signin;

import android.content.Intent;
import android.os.Parcel;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Locale;
import java.util.UUID;

/**
 * Answers a Google sign-in with the account the user picked.
 */
public final class GoogleAccountPicker {

    private GoogleAccountPicker() {
    }

    /**
     * @param email the Google account picked
     * @return the result data of the sign-in: the account, with the id token issued for it (the
     *     same for each sign-in of the account), and a success status
     */
    public static Intent pick(final String email) {
        final String name = email.trim().toLowerCase(Locale.ROOT);
        // The id token carries the account's email to the server, after a dot in URL-safe Base64.
        final String idToken = UUID.nameUUIDFromBytes(("google:" + name).getBytes(StandardCharsets.UTF_8))
                + "." + Base64.getUrlEncoder().withoutPadding().encodeToString(name.getBytes(StandardCharsets.UTF_8));
        // The account as Play services writes it into the result: version, id, id token, email
        // and granted scopes.
        final Parcel parcel = Parcel.obtain();
        final int header = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeInt(parcel, 1, 3);
        SafeParcelWriter.writeString(parcel, 2, name, false);
        SafeParcelWriter.writeString(parcel, 3, idToken, false);
        SafeParcelWriter.writeString(parcel, 4, name, false);
        SafeParcelWriter.writeTypedList(parcel, 10, new ArrayList<>(), false);
        SafeParcelWriter.finishObjectHeader(parcel, header);
        parcel.setDataPosition(0);
        final GoogleSignInAccount account = GoogleSignInAccount.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        return new Intent().putExtra("googleSignInAccount", account).putExtra("googleSignInStatus", Status.RESULT_SUCCESS);
    }
}
