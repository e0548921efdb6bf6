package com.ixdaro.ecommerce.v2.contest

class ContestUserVoteParentModel
