/*
 * Stores loaded name and user-id pairs on the fragment and binds a mention-picking adapter to its
 * users RecyclerView.
 */
package com.ixdaro.ecommerce.social.createpost

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.ixdaro.ecommerce.R
import com.ixdaro.ecommerce.social.createpost.mention.MentionedValue

internal class UsersListHandler(
    private val fragment: CreatePostFragment
) : (List<Pair<String, String>>) -> Unit {
    override fun invoke(usersList: List<Pair<String, String>>) {
        onUsersLoaded(usersList)
    }

    private fun onUsersLoaded(usersList: List<Pair<String, String>>) {
        // Copying into a new ArrayList keeps later changes to the caller's list out of the
        // adapter's data.
        fragment.usersList = ArrayList(usersList)
        // Each pair is destructured as name then id; tapping a row inserts a mention named "@"
        // plus that name, carrying the id.
        fragment.usersListAdapter = UsersListAdapter(fragment.usersList) { (name, userId) ->
            val mentionedValue = MentionedValue()
            mentionedValue.setMentionName("@$name")
            mentionedValue.setMentionId(userId)
            fragment.mentions.insertMention(mentionedValue)
        }
        // Skipped when the fragment has no view.
        fragment.view?.findViewById<RecyclerView>(R.id.rv_users_list)?.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = fragment.usersListAdapter
        }
    }
}
