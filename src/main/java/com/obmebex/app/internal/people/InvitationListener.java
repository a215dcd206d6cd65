package com.obmebex.app.internal.people;

/**
 * Told by an invitation row which invitation the user accepted (by its chat token) or declined (by
 * the inviter's id), with the row's position in the list.
 */
public interface InvitationListener {

    void acceptInvitation(String chatToken, int position);

    void denyInvitation(int id, int position);
}
