<div class="zcpage-boardItem">${boardRowContent!}</div>
