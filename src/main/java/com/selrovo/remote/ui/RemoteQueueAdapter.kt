/*
 * Backs a RecyclerView of queued songs. setQueue swaps in a whole new list and redraws every row.
 * Each row shows its 1-based place, padded code, title and singer, and passes Play Now and Delete
 * taps to the constructor callbacks with the song and its index.
 */
package com.selrovo.remote.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.selrovo.remote.data.RemoteSong
import com.selrovo.remote.databinding.ItemRemoteQueueBinding

class RemoteQueueAdapter(
    private val onPlayNowClick: (RemoteSong, Int) -> Unit,
    private val onDeleteClick: (RemoteSong, Int) -> Unit
) : RecyclerView.Adapter<RemoteQueueAdapter.QueueViewHolder>() {

    private val queue = mutableListOf<RemoteSong>()

    /**
     * The entries are copied into this adapter's own list, so later changes to the caller's list
     * are not shown until setQueue is called again.
     */
    fun setQueue(newQueue: List<RemoteSong>) {
        queue.clear()
        queue.addAll(newQueue)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): QueueViewHolder {
        val binding = ItemRemoteQueueBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return QueueViewHolder(binding)
    }

    override fun onBindViewHolder(holder: QueueViewHolder, position: Int) {
        holder.bind(queue[position], position)
    }

    override fun getItemCount(): Int = queue.size

    inner class QueueViewHolder(private val binding: ItemRemoteQueueBinding) : RecyclerView.ViewHolder(binding.root) {
        /**
         * Both callbacks receive the position from this bind, which is the song's index in queue
         * when the row was last bound.
         */
        fun bind(song: RemoteSong, position: Int) {
            // The adapter position is zero-based, so the first row shows "#1".
            binding.tvQueueIndex.text = "#${position + 1}"
            binding.tvQueueCode.text = song.codeFormatted
            binding.tvQueueTitle.text = song.title
            // A blank singer, or the literal "Unknown", is replaced by the fallback label.
            binding.tvQueueSinger.text = if (song.singer.isNotBlank() && song.singer != "Unknown") song.singer else "KARAOKE MASTER"

            binding.btnQueuePlayNow.setOnClickListener {
                onPlayNowClick(song, position)
            }

            binding.btnQueueDelete.setOnClickListener {
                onDeleteClick(song, position)
            }
        }
    }
}
